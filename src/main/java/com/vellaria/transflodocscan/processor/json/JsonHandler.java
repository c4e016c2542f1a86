package com.vellaria.transflodocscan.processor.json;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.vellaria.transflodocscan.errors.ErrorsFabric;
import com.vellaria.transflodocscan.errors.JustThrowable;
import com.vellaria.transflodocscan.util.Log;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class allowing to parse Json to object with Gson
 */
public class JsonHandler<T> {

	private static final String TAG = Log.getNormalizedTag(JsonHandler.class);

	/**
	 * One Gson instance is shared by every JsonHandler; IDENTITY naming means JSON keys are
	 * exactly the Java field names, so renaming a field changes the wire format.
	 */
	private static Gson gsonParser;

	static {
		gsonParser = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.IDENTITY).create();
	}

	/**
	 * Parses the given java object to a {@link JSONObject}
	 *
	 * @param bean the bean to be parsed to {@link JSONObject}
	 * @return the {@link Object object} represented as a {@link JSONObject}
	 * @throws JustThrowable if the parse operation fails
	 */
	public JSONObject toJsonObject(T bean, final Class clazz) throws JustThrowable {
		JSONObject jsonObject;

		// Goes through a JSON string because Gson builds its own tree types, not org.json objects.
		// Any JSONException is rethrown as JustThrowable with code JSON_PARSING_ERROR.
		try {
			String json = this.toJsonString(bean);
			jsonObject = new JSONObject(json);
		} catch (JSONException e) {
			throw new JustThrowable(ErrorsFabric.JSON_PARSING_ERROR);
		}

		return jsonObject;
	}

	/**
	 * Parses the given java object to a {@link String}
	 *
	 * @param bean the bean to be parsed to a json string
	 * @return the {@link Object object} represented as a {@link String}
	 */
	public String toJsonString(T bean) {
		// Serializes with the runtime class, so fields declared in subclasses of T are included. A
		// null bean throws NullPointerException here.
		return gsonParser.toJson(bean, bean.getClass());
	}

	/**
	 * Parses a {@link JSONObject} into the specified class type as defined by @param clazz
	 *
	 * @param jsonObject the json object to be parse
	 * @param clazz      the class type which the json is going to be converted
	 * @return the result of the json parsing.
	 */
	public T fromJsonObject(JSONObject jsonObject, Class<T> clazz) {
		return gsonParser.fromJson(jsonObject.toString(), clazz);
	}

	/**
	 * Parses a json string into the specified class type as defined by @param clazz
	 *
	 * @param json  the string to be parse
	 * @param clazz the class type which the json is going to be converted
	 * @return the result of the json parsing.
	 */
	public T fromJsonString(String json, Class<T> clazz) {
		return gsonParser.fromJson(json, clazz);
	}

	/**
	 * Use this overload for generic targets such as lists, whose element type a plain Class cannot
	 * carry.
	 */
	public T fromJsonString(String json, Type type) {
		return gsonParser.fromJson(json, type);
	}
}
