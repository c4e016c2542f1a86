/*
 * Supplies the live data object behind each fleet menu tile, building it from the item's function
 * class on first request and caching it by the item's dash tag. get looks in the cache, creates
 * and stores an instance on a miss, and then has that instance load its data. clear calls clear on
 * every cached instance and empties the cache, so later calls to get build fresh instances.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3;

import com.vellaria.transflonowplus.v2.mvvm.model.fleet.menu.FleetMenuItem;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel._common.FeatureLiveData;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.eld.ELDLiveDataV3;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group.AlkLiveDataFeatureV3;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group.ChatLiveDataFeatureV3;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group.DrivewyzeFeatureLiveDataV3;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group.NotificationLiveDataV3;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group.StaticFeatureLiveDataV3;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.loads.LoadsLiveDataV3;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.weather.WeatherLiveDataV3;

import java.util.HashMap;
import java.util.Map;

public class FeatureLiveDataFactoryV3
{
  /**
   * Keyed by dash tag, so two menu items with the same dash tag share one instance, even if the
   * later item has a different function class.
   */
  private final Map<String, FeatureLiveData> store;

  public FeatureLiveDataFactoryV3()
  {
    store = new HashMap<>();
  }

  public FeatureLiveData get(FleetMenuItem fleetMenuItem)
  {
    FeatureLiveData result = store.get(fleetMenuItem.getDashTag());
    if (result == null)
    {
      result = create(fleetMenuItem);
      store.put(fleetMenuItem.getDashTag(), result);
    }

    // Cached and new instances both (re)load their data here
    result.loadData();

    return result;
  }

  private FeatureLiveData create(FleetMenuItem fleetMenuItem)
  {
    // Matches the function class exactly and case-sensitively; any other value, "Menu" included,
    // gets the static variant.
    switch (fleetMenuItem.getFunctionClass())
    {
      case "AlkSdk":
        return new AlkLiveDataFeatureV3(fleetMenuItem);
      case "DrivewyzeSDK":
        return new DrivewyzeFeatureLiveDataV3(fleetMenuItem);
      case "TransfloEld":
        return new ELDLiveDataV3(fleetMenuItem);
      case "Loads":
        return new LoadsLiveDataV3(fleetMenuItem);
      case "Notifications":
        return new NotificationLiveDataV3(fleetMenuItem);
      case "Chat":
        return new ChatLiveDataFeatureV3(fleetMenuItem);
      case "Weather":
        return new WeatherLiveDataV3(fleetMenuItem);
      default:
        return new StaticFeatureLiveDataV3(fleetMenuItem);
    }
  }

  public void clear()
  {
    // Each cached instance gets its own clear call before the map is emptied, so none is dropped
    // uncleared.
    for (Map.Entry<String, FeatureLiveData> data : store.entrySet())
    {
      data.getValue().clear();
    }
    store.clear();
  }
}
