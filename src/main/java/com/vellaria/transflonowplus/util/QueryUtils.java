package com.vellaria.transflonowplus.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.vellaria.transflonowplus.TransFloApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Builder for one SELECT, optionally with a LEFT JOIN. Selection arguments are collected in the
 * same order as the "?" placeholders appended to the selection, so the two must always be changed
 * together.
 */
public class QueryUtils {
    /**
     * Accepts only "limit" or "offset,limit" made of digits with optional spaces, such as "10" or
     * " 5 , 20 ". Anything else is rejected in buildQueryString.
     */
    private static final Pattern sLimitPattern = Pattern.compile("\\s*\\d+\\s*(,\\s*\\d+\\s*)?");
    private String mLeftTableName;
    private String mRightTableName;
    private String[] mLeftTableProjection;
    private String[] mRightTableProjection;
    private String mLimit;
    private boolean mAddAfterRight = false;
    private String mLeftJoinColumn;
    private String mRightJoinColumn;
    private final StringBuilder mOrderBy = new StringBuilder();
    private final StringBuilder mGroupBy = new StringBuilder();
    private String mHaving;
    private boolean mDistinct = false;
    private Map<String, String> mProjectionMap = null;
    
    /**
     * Selección para la consulta.
     */
    private StringBuilder mSelection;

    /**
     * Argumentos para la consulta
     */
    private List<String> mSelectionArgs;


    /**
     * Constructor por defecto.
     */
    public QueryUtils() {
        setSelection(null);
        setSelectionArgs(null);
    }

    
    /**
     * Constructor con selección parametrizada.
     * @param selection La selección.
     * @param selectionArgs Los valores de la selección parametrizada.
     */
    public QueryUtils(String selection, String[] selectionArgs) {
        // Bracketed, so an OR in the caller's selection stays within it when conditions are
        // added with AND.
        setSelection(TextUtils.isEmpty(selection) ? selection : "(" + selection + ")");
        setSelectionArgs(selectionArgs);
    }
    
    
    /**
     * Establece la selección.
     * @param selection La nueva selección.
     * @return Una referencia a sí mismo.
     */
    public QueryUtils setSelection(String selection) {
        // Null or empty becomes an empty builder, so the next addSelection knows not to prefix
        // AND. This does not clear the arguments; reset both when replacing a selection.
        mSelection = new StringBuilder(TextUtils.isEmpty(selection) ? "" : selection);
        return this;
    }

    public String getTableName() {
        return mLeftTableName;
    }

    /**
     * Establece la selección.
     * @param selectionArgs Los argumentos de la nueva selección.
     * @return Una referencia así mismo.
     */
    public QueryUtils setSelectionArgs(String[] selectionArgs) {
        // Copied into an ArrayList because Arrays.asList is fixed-size and the addSelection
        // methods append to it.
        mSelectionArgs = null != selectionArgs ? new ArrayList<>(Arrays.asList(selectionArgs)) : new ArrayList<>();
        return this;
    }
    
    
    /**
     * Agrega una selección con parámetros. 
     * El operador de unión para las condiciones es AND.
     * Solo soporta operador de igualdad.
     * @param key La llave a usar.
     * @param value El valor a usar.
     * @return Una referencia así mismo.
     */
    public QueryUtils addSelection(String key, String value) {
        //Si existe una selección previa se coloca un AND en consecuencia
        if(mSelection.length() != 0) {
            mSelection.append(" AND ");
        }
        
        //Agrega la condición
        mSelection.append(key).append("=?");
        // Only the value is bound. The key goes into the SQL text as given.
        mSelectionArgs.add(value);
        
        return this;
    }

    /**
     * Agrega una selección con parámetros usando condición IN.
     * El operador de unión para las condiciones es AND.
     *
     * @param key La llave a usar.
     * @param values El valor a usar (List<String>).
     * @return Una referencia así mismo.
     */
    public QueryUtils addINSelection(String key, List<String> values) {
        // A null or empty list adds nothing, so no "IN ()" is produced and makePlaceholders never
        // receives 0 from here.
        if(values != null && values.size() != 0){
            //Si existe una selección previa se coloca un AND en consecuencia
            if(mSelection.length() != 0) {
                mSelection.append(" AND ");
            }

            // For example, 3 values give " IN (?,?,?) ".
            String question_marks=" IN (" + makePlaceholders(values.size()) + ") ";


            //Agrega la condición
            mSelection.append(key).append(question_marks);
            mSelectionArgs.addAll(values);
        }

        return this;
    }

    private String makePlaceholders(int len) {
        if (len < 1) {
            // It will lead to an invalid query anyway ..
            throw new RuntimeException("No placeholders");
        } else {
            // Exact capacity: for len 3, "?,?,?" is 5 characters, which is 3*2-1.
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }

    /**
     * Agrega una selección con parámetros y el operador que se especifique. 
     * El operador de unión para las condiciones es AND.
     * @param key La llave de la condición.
     * @param operator El operador que indica la condición que se tendría que cumplir. 
     * @param value El valor que se aplicará sobre la llave con el operador.
     * @return Una referencia así mismo.
     */
    public QueryUtils addSelection(String key, String operator, String value) {
        //Si existe una selección previa se coloca un AND en consecuencia
        if(mSelection.length() != 0) {
            mSelection.append(" AND ");
        }
        //Agrega la condición
        mSelection.append(key).append(" ").append(operator).append(" ? ");
        mSelectionArgs.add(value);

        return this;
    }
    
    
    /**
     * Agrega todas las condiciones de selección de una sola vez. 
     * Todas las condiciones son uniadas con el operador lógico AND.
     * Solo son soportadas condiciones de igualdad.
     * @param conditions El mapa con todas las condiciones que se desean agregar.
     * @return Una referencia así mismo.
     */
    public QueryUtils addSelection(Map<String, String> conditions) {
        //Recorre todos los campos que necesitan ser agregados
        for(Map.Entry<String, String> entry:conditions.entrySet()) {
            //Agrega el campo
            addSelection(entry.getKey(), entry.getValue());
        }
        
        // Arguments follow the map's iteration order, which matches the order the conditions were
        // appended.
        return this;
    }
    
    /**
     * Obtiene la selección.
     * @return La selección actual.
     */
    public String getSelection() {
        return mSelection.toString();
    }
    
    
    /**
     * Obtiene los argumentos de la selección.
     * @return Los argumentos de la selección.
     */
    public String[] getSelectionArgs() {
        // Returns a new array on every call.
        return mSelectionArgs.toArray(new String[0]);
    }


    /**
     * Establece el nombre de la tabla.
     * Si se están realizando tablas JOIN este será el nombre de la tabla izquierda.
     *
     * @param tableName El nombre de la tabla.
     * @return Una referencia así mismo.
     */
    public QueryUtils setTableName(String tableName) {
        TransFloApp.FileLogger.appendDatabaseLog("QueryUtils setTableName to " + tableName);
        this.mLeftTableName = tableName;
        return this;
    }


    /**
     * Establece las columnas a usar en la tabla izquierda. Si no se definen las columnas
     * se asumen todas las columnas.
     * @param projection Columnas a usar.
     * @return Una referencia así mismo.
     */
    public QueryUtils setTableProjection(String[] projection) {
        mLeftTableProjection = projection;
        return this;
    }


    /**
     * Establece el nombre de la(s) tabla(s) izquierda(s), si se están realizando tablas JOIN.
     * Por defecto se asume que se desea agregar los resultados de la tabla izquierda primero que los de la derecha.
     * Si se información solo de esta tabla, se asumen todas las columnas.
     *
     * @param leftTableName El nombre de la tabla izquierda.
     * @param leftTableProjection Las columnas a usar de la tabla izquierda.
     * @return Una referencia así mismo.
     */
    public QueryUtils setLeftTable(String leftTableName, String[] leftTableProjection) {
        setLeftTable( leftTableName, leftTableProjection, false);
        return this;
    }

    /**
     * Establece el nombre de la(s) tabla(s) izquierda(s), si se están realizando tablas JOIN.
     * Establece la forma en como se agregan las columnas.
     * Esto es útil cuando se desea una tabla JOIN pero es necesario que algunas columnas de la tabla
     * derecha sean utilizadas como las primeras en la consulta.
     *
     * @param leftTableName El nombre de la tabla.
     * @param leftTableProjection Las columnas a usar de la tabla.
     * @param addAfterRight Indica si las columnas de esta tabla se agregan después o antes a la consulta (si se usa una tabla JOIN).
     * @return Una referencia así mismo.
     */
    public QueryUtils setLeftTable(String leftTableName, String[] leftTableProjection, boolean addAfterRight) {
        // Writes the same field as setTableName, so whichever call comes last decides the table.
        mLeftTableName = leftTableName;
        mLeftTableProjection = leftTableProjection;
        mAddAfterRight = addAfterRight;
        return this;
    }


    /**
     * Establece las columnas y el nombre de la tabla derecha. 
     * Además se asume que internamente se estará usando una consulta LEFT JOIN.
     * Las columnas se pueden pasar como una colección vacía o null lo cual revisar la construcción.
     * @param rightTableName El nombre de la tabla.
     * @param rightTableProjection Las columnas a usar.
     * @return Una referencia así mismo.
     */
    public QueryUtils setRightTable(String rightTableName, String[] rightTableProjection) {
        mRightTableName = rightTableName;
        mRightTableProjection = rightTableProjection;
        return this;
    }

    
    /**
     * Establece la relación de JOIN. Debe de haberse establecido primero la tabla IZQUIERDA y la tabla DERECHA.
     * Las columnas no se revisan. Solo se ingresan a la consulta directamente por lo que son dependientes del servicio que administre la BD.
     *
     * @param leftColumn Columna a usar.
     * @param rightColumn Columna a comparar <code>leftColumn</code>
     *  @return Una referencia así mismo.
     */
    public QueryUtils setJoinOn(String leftColumn, String rightColumn) {
        // Both table names must be set before the join columns, or this throws.
        if (TextUtils.isEmpty(mLeftTableName)) {
            throw new IllegalStateException("You can't set JOIN ON clause while left table name is empty.");
        }
        if (TextUtils.isEmpty(mRightTableName)) {
            throw new IllegalStateException("You can't set JOIN ON clause while right table name is empty.");
        }
        mLeftJoinColumn = leftColumn;
        mRightJoinColumn = rightColumn;
        return this;
    }


    /**
     * Agrega una columna para ordenar los datos de manera ascendente. El nombre de la tabla es tomado de la tabla izquierda.
     *  @param columnName Columna a usar.
     *  @return Una referencia así mismo.
     */
    public QueryUtils addOrderBy(String columnName) {
        // Uses the left table name as it is now. If no name is set yet, the call adds nothing.
        addOrderBy(mLeftTableName, columnName, true);
        return this;
    }

    /**
     * Agrega una columna para ordenar los datos de manera ascendente.
     *
     * @param tableName Tabla de la columna a usar.
     * @param columnName Columna a usar.
     * @return Una referencia así mismo.
     */
    public QueryUtils addOrderBy(String tableName, String columnName) {
        addOrderBy(tableName, columnName, true);
        return this;
    }

    /**
     * Agrega una columna para ordenar los datos. El nombre de la tabla es tomado de la tabla izquierda.
     *
     * @param columnName Columna a usar.
     * @param isAscendant Representa si la ordenación se hace de manera ascendente o descendente.
     * @return Una referencia así mismo.
     */
    public QueryUtils addOrderBy(String columnName, boolean isAscendant) {
        addOrderBy(mLeftTableName, columnName, isAscendant);
        return this;
    }

    /**
     * Agrega una columna para ordenar los datos.
     *
     * @param tableName Tabla de la columna a usar.
     * @param columnName Columna a usar.
     * @param isAscendant Representa si la ordenación se hace de manera ascendente o descendente.
     * @return Una referencia así mismo.
     */
    public QueryUtils addOrderBy(String tableName, String columnName, boolean isAscendant) {
        // An empty table or column name is skipped silently.
        if (!TextUtils.isEmpty(tableName) && !TextUtils.isEmpty(columnName)) {
            if (mOrderBy.length() > 0) {
                mOrderBy.append(", ");
            }
            // If the name contains the word "ASC" or "DESC", it is used as is, without the table
            // prefix, and isAscendant is ignored. A name such as DESCRIPTION does not match.
            if (!columnName.matches(".*\\b(ASC|DESC)\\b.*")) {
                mOrderBy.append(tableName).append(".").append(columnName).append(isAscendant ? " ASC" : " DESC");
            } else {
                mOrderBy.append(columnName);
            }
        }
        return this;
    }

    /**
     * Establece un ORDER BY statement completo. Ej. _id ASC. La validación/seguridad debe de hacerse fuera del método.
     *
     * @param columnName Una dentencia ORDER BY.
     * @return Una referencia así mismo.
     */
    public QueryUtils setOrderBy(String columnName) {
        if(!TextUtils.isEmpty(columnName)) {
            // Appended as is after any terms already present, separated by a comma. Existing
            // terms are not cleared.
            if (mOrderBy.length() > 0) {
                mOrderBy.append(", ");
            }
            mOrderBy.append(columnName);
        }
        return this;
    }


    /**
     * Agrega una columna GROUP BY. El nombre de la tabla es tomado de la tabla izquierda.
     *
     * @param columnName Columna a usar.
     * @return Una referencia así mismo.
     */
    public QueryUtils addGroupBy(String columnName) {
        addGroupBy(mLeftTableName, columnName);
        return this;
    }

    /**
     * Agrega una columna GROUP BY.
     *
     * @param tableName Tabla de la columna a usar.
     * @param columnName Columna a usar.
     * @return Una referencia así mismo.
     */
    public QueryUtils addGroupBy(String tableName, String columnName) {
        // An empty table or column name is skipped silently.
        if (!TextUtils.isEmpty(tableName) && !TextUtils.isEmpty(columnName)) {
            if (mGroupBy.length() > 0) {
                mGroupBy.append(", ");
            }
            mGroupBy.append(tableName).append(".").append(columnName);
        }
        return this;
    }

    /**
     * Establece el tamaño del LIMIT.
     *
     * @param limit El tamaño a usar.
     * @return Una referencia así mismo.
     */
    public QueryUtils setLimit(int limit) {
        // A negative value becomes "-1", which fails sLimitPattern when the query is built.
        setLimit(String.valueOf(limit));
        return this;
    }

    /**
     * Establece el LIMIT en representación de texto. Este puede ser cualquier valor 
     * para limit {@code "limit"}, {@code "offset,limit"}.
     *
     * @param limit El tamaño a usar.
     * @return Una referencia así mismo.
     */
    public QueryUtils setLimit(String limit) {
        mLimit = limit;
        return this;
    }

    /**
     * Agrega la cláusula HAVING.
     *
     * @param having Condicionante en la cláusula HAVING.
     * @return Una referencia así mismo.
     */
    public QueryUtils setHaving(String having) {
        mHaving = having;
        return this;
    }

    /**
     * Agrega la cláusula DISTINCT.
     * @param isDistinct Determina si se usa o no la claúsula DISTINCT
     * @return Una referencia así mismo.
     */
    public QueryUtils setDistinct(boolean isDistinct) {
        mDistinct = isDistinct;
        return this;
    }

    /**
     * Mapa de las proyecciones de las columnas. Si se establece solo las columnas serán tomadas en cuenta.
     * Esto es útil cuando se desean ocultar columnas construyendo el mapa para que pueda usarse un array con todas las claves,
     * tomadas en consideración en el build.
     *
     * @param projectionMap El mapa para las proyección de columnas.
     *
     * @return Una referencia así mismo.
     */
    public QueryUtils setProjectionMap(Map<String, String> projectionMap) {
        mProjectionMap = projectionMap;
        return this;
    }

    /**
     * Consulta una base de datos usando el constructor de consultas.
     *
     * @param db Base de datos a consultar.
     *
     * @return Un cursor.
     */
    public Cursor query(SQLiteDatabase db) {
        String sql = buildQueryString();
        return db.rawQuery(sql, getSelectionArgs());
    }


    /**
     * Consulta formada. La mejor forma de hacerse debugging.
     *
     * @return Construye la consulta.
     */
    public String buildQueryString() {
        // The join is used only when the right table, both join columns and a non-empty right
        // projection are all set. Otherwise the right table is ignored and only the left table is
        // read.
        boolean dojoin = !TextUtils.isEmpty(mRightTableName)
                && !TextUtils.isEmpty(mRightJoinColumn)
                && !TextUtils.isEmpty(mLeftJoinColumn)
                && null != mRightTableProjection && mRightTableProjection.length != 0;
        //Valida el objeto
        if (TextUtils.isEmpty(mLeftTableName)) {
            if (dojoin) {
                throw new IllegalStateException("Left table name is not properly initialized.");
            } else {
                throw new IllegalStateException("Table name is not properly initialized.");
            }
        }
        if (dojoin && TextUtils.isEmpty(mRightTableName)) {
            throw new IllegalStateException("Right table name is not properly initialized.");
        }
        // A HAVING clause without GROUP BY is rejected before any SQL is built.
        if (TextUtils.isEmpty(mGroupBy) && !TextUtils.isEmpty(mHaving)) {
            throw new IllegalArgumentException(
                    "HAVING clauses are only permitted when using a groupBy clause");
        }
        // An empty or null limit skips the check and adds no LIMIT.
        if (!TextUtils.isEmpty(mLimit) && !sLimitPattern.matcher(mLimit).matches()) {
            throw new IllegalArgumentException("Invalid LIMIT clauses:" + mLimit);
        }

        StringBuilder query = new StringBuilder(100);

        query.append("SELECT ");
        if (mDistinct) {
            query.append("DISTINCT ");
        }

        //Calcula las columnas de las tablas
        String[] leftColumns = computeProjection(mLeftTableProjection);
        // The projection map, if set, is applied to both tables' projections.
        String[] rightColumns = computeProjection(mRightTableProjection);

        if (dojoin) {
            // With addAfterRight, the right table's columns come first in the result.
            if (mAddAfterRight) {
                appendColumns(query, mRightTableName, rightColumns);
                if (leftColumns != null && leftColumns.length != 0) {
                    query.append(", ");
                }
                appendColumns(query, mLeftTableName, leftColumns);
            } else {
                appendColumns(query, mLeftTableName, leftColumns);
                if (leftColumns != null && leftColumns.length != 0) {
                    query.append(", ");
                }
                appendColumns(query, mRightTableName, rightColumns);
            }

        }
        else { //Only left table
            // Without a join, columns are not prefixed with the table name, and a null or empty
            // projection gives "*".
            appendColumns(query, leftColumns);
        }

        // appendColumns always ends with a space, so "FROM" is separated from the last column.
        query.append("FROM ");
        query.append(mLeftTableName);

        //Construye el JOIN
        if (dojoin) {
            query.append(" LEFT JOIN ")
                    .append(mRightTableName);
            query.append(" ON ")
                    .append(mLeftTableName)
                    .append(".")
                    .append(mLeftJoinColumn)
                    .append("=")
                    .append(mRightTableName)
                    .append(".")
                    .append(mRightJoinColumn);
        }


        // Clauses follow SQL order, and empty ones are left out. Only WHERE placeholders are
        // bound; HAVING, ORDER BY and LIMIT are raw text. Example: "SELECT a.x , b.y FROM a LEFT
        // JOIN b ON a.id=b.aid WHERE k=? ORDER BY a.x ASC LIMIT 10".
        appendClause(query, " WHERE ", getSelection());
        appendClause(query, " GROUP BY ", mGroupBy.toString());
        appendClause(query, " HAVING ", mHaving);
        appendClause(query, " ORDER BY ", mOrderBy.toString());
        appendClause(query, " LIMIT ", mLimit);


        return query.toString();
    }



    /**
     * Null entries are skipped. A null or empty array selects every column.
     */
    private void appendColumns(StringBuilder s, String[] columns) {
        if (columns == null || columns.length == 0) {
            s.append("* ");
            return;
        }
        int n = columns.length;

        for (int i = 0; i < n; i++) {
            String column = columns[i];

            if (column != null) {
                if (i > 0) {
                    s.append(", ");
                }
                s.append(column);
            }
        }
        s.append(' ');
    }


    private void appendColumns(StringBuilder s, String tableName, String[] columns) {
        // Adds nothing for a null or empty array. Each column is written as table.column.
        if (columns == null || columns.length == 0) {
            return;
        }
        int n = columns.length;

        for (int i = 0; i < n; i++) {
            String column = columns[i];

            if (column != null) {
                if (i > 0) {
                    s.append(", ");
                }
                s.append(tableName).append(".").append(column);
            }
        }
        s.append(' ');
    }


    private void appendClause(StringBuilder s, String name, String clause) {
        // A null or empty clause leaves out the keyword as well.
        if (!TextUtils.isEmpty(clause)) {
            s.append(name);
            s.append(clause);
        }
    }

    /**
     * Valida e ingresa la proyección de las columnas devolviendo las mismas columnas a menos que se construya un mapa.
     * En ese caso se construye un array con los valores del mapa.
     *
     * @param projection La proyección definida para devolver.
     *
     * @return Un array con las columnas o null si no se realizan columnas.
     */
    private String[] computeProjection(String[] projection) {
        // With a map, each requested column must be a map key or contain " AS " or " as ",
        // otherwise this throws. A key is replaced by its value; for example, {"total": "SUM(x) AS
        // total"} turns "total" into "SUM(x) AS total".
        if (projection != null && projection.length > 0) {
            if (mProjectionMap != null) {
                String[] projectionIn = projection;
                String[] projectionOut = new String[projectionIn.length];
                int length = projectionIn.length;

                for (int i = 0; i < length; i++) {
                    String userColumn = projectionIn[i];
                    String column = mProjectionMap.get(userColumn);

                    if (column != null) {
                        projectionOut[i] = column;
                    } else {
                        if (!(userColumn.contains(" AS ") || userColumn.contains(" as "))) {
                            throw new IllegalArgumentException("Invalid column " + projectionIn[i]);
                        }

                        projectionOut[i] = userColumn;
                    }
                }
                return projectionOut;
            } else {
                return projection;
            }
        } else {
            // With no projection but with a map, every map value is used except the "_count"
            // entry. Skipping it leaves a trailing null in the array, which appendColumns skips.
            if (mProjectionMap != null) {
                /*
                 * Intenta formar la proyección por medio del mapa. Se lee a través de todas las entradas
                 * del mapa construyendo un array con los valores.
                 */
                Set<Map.Entry<String, String>> entrySet = mProjectionMap.entrySet();
                String[] mapProjection = new String[entrySet.size()];
                Iterator<Map.Entry<String, String>> entryIter = entrySet.iterator();

                int i = 0;
                while(entryIter.hasNext()) {

                    Map.Entry<String, String> entry = entryIter.next();
                    // Do not include _COUNT projection
                    if (entry.getKey().equals("_count")) continue;

                    mapProjection[i++] = entry.getValue();
                }

                return mapProjection;
            } else {
                // Null means "*" for a single table and no columns for a joined table.
                return null;
            }
        }
    }
}
