/*
 * Sets the single strings field of StaticFeatureLiveDataV2 for Dagger. injectMembers fetches one
 * value from the stored Provider and assigns the package-private field, and the static create and
 * injectStrings methods offer the same through static entry points.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.livedata;

import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StaticFeatureLiveDataV2_MembersInjector implements MembersInjector<StaticFeatureLiveDataV2> {
  private final Provider<StringStore> stringsProvider;

  public StaticFeatureLiveDataV2_MembersInjector(Provider<StringStore> stringsProvider) {
    this.stringsProvider = stringsProvider;
  }

  public static MembersInjector<StaticFeatureLiveDataV2> create(
      Provider<StringStore> stringsProvider) {
    return new StaticFeatureLiveDataV2_MembersInjector(stringsProvider);
  }

  @Override
  public void injectMembers(StaticFeatureLiveDataV2 instance) {
    injectStrings(instance, stringsProvider.get());
  }

  public static void injectStrings(StaticFeatureLiveDataV2 instance, StringStore strings) {
    instance.strings = strings;
  }
}
