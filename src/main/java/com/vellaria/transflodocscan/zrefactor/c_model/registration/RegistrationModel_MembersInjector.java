/*
 * Fills the injectable fields of a RegistrationModel from one provider per dependency. The factory
 * method and constructor only store the six providers. injectMembers pulls a fresh value from each
 * provider on every call: analytics goes through BaseModel's injector first, then the five fields
 * declared on RegistrationModel. The static inject methods write those package-private fields
 * directly, which is why they live in the same package.
 */
package com.vellaria.transflodocscan.zrefactor.c_model.registration;

import com.vellaria.transflodocscan.zrefactor.c_model.BaseModel_MembersInjector;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.register.RegisterApi;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.analytics.Analytics;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.CoreSettings;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.DataBase;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.RegistrationTable;

import dagger.MembersInjector;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class RegistrationModel_MembersInjector implements MembersInjector<RegistrationModel> {
  private final Provider<Analytics> analyticsProvider;

  private final Provider<CoreSettings> coreSettingsProvider;

  private final Provider<RegisterApi> registerApiProvider;

  private final Provider<RegistrationTable> registrationTableProvider;

  private final Provider<DataBase> dataBaseProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  /**
   * Keeps the providers unresolved; no dependency is requested until injectMembers runs.
   */
  public RegistrationModel_MembersInjector(
      Provider<Analytics> analyticsProvider,
      Provider<CoreSettings> coreSettingsProvider,
      Provider<RegisterApi> registerApiProvider,
      Provider<RegistrationTable> registrationTableProvider,
      Provider<DataBase> dataBaseProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    this.analyticsProvider = analyticsProvider;
    this.coreSettingsProvider = coreSettingsProvider;
    this.registerApiProvider = registerApiProvider;
    this.registrationTableProvider = registrationTableProvider;
    this.dataBaseProvider = dataBaseProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  /**
   * Static factory that passes the six providers straight to the constructor in the same order.
   */
  public static MembersInjector<RegistrationModel> create(
      Provider<Analytics> analyticsProvider,
      Provider<CoreSettings> coreSettingsProvider,
      Provider<RegisterApi> registerApiProvider,
      Provider<RegistrationTable> registrationTableProvider,
      Provider<DataBase> dataBaseProvider,
      Provider<Scheduler> mainSchedulerProvider) {
    return new RegistrationModel_MembersInjector(
        analyticsProvider,
        coreSettingsProvider,
        registerApiProvider,
        registrationTableProvider,
        dataBaseProvider,
        mainSchedulerProvider);
  }

  /**
   * The base class's analytics field is set before the subclass fields, so the whole object is
   * populated when this returns.
   */
  @Override
  public void injectMembers(RegistrationModel instance) {
    // Analytics is declared in BaseModel, so its setter comes from the base class injector.
    BaseModel_MembersInjector.injectAnalytics(instance, analyticsProvider.get());
    injectCoreSettings(instance, coreSettingsProvider.get());
    injectRegisterApi(instance, registerApiProvider.get());
    injectRegistrationTable(instance, registrationTableProvider.get());
    injectDataBase(instance, dataBaseProvider.get());
    injectMainScheduler(instance, mainSchedulerProvider.get());
  }

  /**
   * Each of these static setters assigns one field and can also be used alone to set that
   * dependency on an existing instance.
   */
  public static void injectCoreSettings(RegistrationModel instance, CoreSettings coreSettings) {
    instance.coreSettings = coreSettings;
  }

  public static void injectRegisterApi(RegistrationModel instance, RegisterApi registerApi) {
    instance.registerApi = registerApi;
  }

  public static void injectRegistrationTable(RegistrationModel instance,
      RegistrationTable registrationTable) {
    instance.registrationTable = registrationTable;
  }

  public static void injectDataBase(RegistrationModel instance, DataBase dataBase) {
    instance.dataBase = dataBase;
  }

  public static void injectMainScheduler(RegistrationModel instance, Scheduler mainScheduler) {
    instance.mainScheduler = mainScheduler;
  }
}
