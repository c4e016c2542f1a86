/*
 * Drives the paged dashboard grid of feature tiles and the drill-down into submenus. The
 * constructor pushes a root state onto a navigation stack and publishes its Page; init then sizes
 * the grid and fills the tile list from the fleet's top-level menu. init must run before any click
 * or back handling, because rebuilding the tiles uses the grid it creates. Clicking a "Menu" item
 * saves the current page number on the top state, pushes a state for the submenu and rebuilds the
 * tiles; back pops that state and rebuilds the tiles from the state below, reopening its saved
 * page. Tile live data comes from one factory cache, which is cleared along with the view model.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3;

import android.util.ArrayMap;

import androidx.lifecycle.MutableLiveData;

import com.vellaria.android.analytics.Analytics;
import com.vellaria.android.analytics.AnalyticsEventCode;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.Fleet;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.FleetModel;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.menu.FleetMenu;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.menu.FleetMenuItem;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.BaseViewModel;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel._common.Feature;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel._common.FeatureLiveData;
import com.vellaria.transflonowplus.v2.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FeatureV3VM extends BaseViewModel
{

  /**
   * View types returned by getViewType for the adapter; DUMMY marks the padding tiles that fill
   * out the last page.
   */
  public static final int VIEW_TYPE_GROUP = 0;
  public static final int VIEW_TYPE_ELD = 1;
  public static final int VIEW_TYPE_WEATHER = 2;
  public static final int VIEW_TYPE_LOGO = 3;
  public static final int VIEW_TYPE_LOADS = 4;
  public static final int VIEW_TYPE_VIDEO = 5;
  public static final int VIEW_TYPE_DUMMY = -1;

  /**
   * Header title as "label (count)"; for example, a submenu titled "Fuel" with 6 items gives "Fuel
   * (6)".
   */
  private static final String LEFT_TEXT_FORMAT = "%s (%d)";
  /**
   * Length limit passed to StringUtils.truncate for submenu titles.
   */
  private static final int MAX_TITLE_LENGTH = 15;

  @Inject
  FleetModel fleetModel;

  @Inject
  StringStore strings;

  private final FeatureLiveDataFactoryV3 featureLiveDataFactory;
  /**
   * The tiles currently shown, in display order and including dummy padding; setFeatures rebuilds
   * this list on every menu change.
   */
  private final List<FeatureLiveData<Feature>> featureLiveDataList;
  private final MutableLiveData<Page> page;
  /**
   * Stack of visited menus: the root state sits at the bottom and the top is the menu being shown.
   */
  private final Navigation<FeatureNavigationState> navigation;
  /**
   * Set by init and null until then.
   */
  private GridFeaturesV3 grid;

  public FeatureV3VM()
  {
    // Injection has to come first, because fleetModel and strings are read a few lines below.
    AppComponentProvider.getAppComponent().inject(this);
    featureLiveDataFactory = new FeatureLiveDataFactoryV3();
    featureLiveDataList = new ArrayList<>();
    page = new MutableLiveData<>();
    navigation = new Navigation<>();
    Fleet fleet = fleetModel.getCurrentFleet();
    FeatureNavigationState rootPage = new FeatureNavigationState(FeatureNavigationState.ROOT,
        String.format(LEFT_TEXT_FORMAT, strings.getString(R.string.label_bot_nav_dashboard), fleet.getMenuConfig().getItems().size()));
    navigation.add(rootPage);
    // the root page shows the dashboard icon
    page.setValue(new Page(0, strings.getString(R.string.icon_dashboard),
        rootPage.text));
  }

  /**
   * Only the tiles of the menu now shown are refreshed; cached tiles of other menus are left
   * alone.
   */
  public void refresh()
  {
    for (FeatureLiveData<Feature> item : featureLiveDataList)
    {
      item.refresh();
    }
  }

  public void init(int rows, int columns)
  {
    grid = new GridFeaturesV3(rows, columns);

    setFeatures(fleetModel.getCurrentFleet().getMenuConfig());
  }

  private void setFeatures(FleetMenu fleetMenu)
  {
    featureLiveDataList.clear();

    // The page count rounds up so a partial last page still counts; for example, 10 items on a 2
    // by 4 grid give ceil(10 / 8) = 2 pages.
    grid.setPages((int) Math.ceil((double) fleetMenu.getItems().size() / (grid.rows * grid.columns)));
    // A copy, so padding it leaves the menu's own item list unchanged.
    List<FleetMenuItem> fleetMenuItemList = new ArrayList<>(fleetMenu.getItems());

    // Pads with dummy items up to grid.getCount(), which is read after setPages.
    fill(fleetMenuItemList, grid.getCount());

    for (FleetMenuItem item : fleetMenuItemList)
    {
      // Every item, dummy ones included, gets its live data from the factory, which caches by dash
      // tag and reloads the data on every call.
      featureLiveDataList.add(featureLiveDataFactory.get(item));
    }
  }

  /**
   * Returns the menu's items padded to the grid count and reordered page by page into column
   * order; the grid's pages must already be set.
   */
  private List<FleetMenuItem> sortByColumn(FleetMenu fleetMenu)
  {
    ArrayList<FleetMenuItem> fleetMenuItemArrayList = new ArrayList<FleetMenuItem>(fleetMenu.getItems());

    fill(fleetMenuItemArrayList, grid.getCount());

    List<List<FleetMenuItem>> pageList = getPageList(fleetMenuItemArrayList, grid.pages);

    List<FleetMenuItem> sortedResult = new ArrayList<>();
    for (List<FleetMenuItem> _pageList : pageList)
    {
      sortedResult.addAll(_pageList);
    }

    return sortedResult;
  }

  /**
   * Appends dummies from the list's current size up to size; if the list is already that long or
   * longer, nothing is added.
   */
  private void fill(List<FleetMenuItem> itemList, int size)
  {
    Fleet fleet = fleetModel.getCurrentFleet();

    for (int i = itemList.size(); i < size; i++)
    {
      itemList.add(i, fleet.makeDummy());
    }
  }

  /**
   * Cuts the padded list into pages consecutive slices of getCountPerPage() items and reorders
   * each slice; with 8 per page, page 1 covers indices 8 to 15. The list must hold at least pages
   * times that count, or subList throws.
   */
  private List<List<FleetMenuItem>> getPageList(List<FleetMenuItem> fleetMenuItemList, int pages)
  {
    List<List<FleetMenuItem>> separatedList = new ArrayList<>();

    int start;
    int end;

    for (int i = 0; i < pages; i++)
    {
      start = grid.getCountPerPage() * i;
      end = start + grid.getCountPerPage();

      List<FleetMenuItem> pageList = new ArrayList<>(fleetMenuItemList.subList(start, end));

      sortByColumn(pageList);

      separatedList.add(pageList);
    }

    return separatedList;
  }

  /**
   * Reorders in place so items at odd 1-based positions come first and even ones follow, each
   * group keeping its order; a, b, c, d, e becomes a, c, e, b, d.
   */
  private void sortByColumn(List<FleetMenuItem> fleetMenuItemList)
  {
    List<FleetMenuItem> oddPositions = new ArrayList<>();
    List<FleetMenuItem> evenPositions = new ArrayList<>();

    // Split items by odd and even (1-based) position
    for (int i = 0; i < fleetMenuItemList.size(); )
    {
      // The pre-increment turns i into the 1-based position, so i - 1 is the item's index.
      if ((++i) % 2 == 0)
      {
        evenPositions.add(fleetMenuItemList.get(i - 1));
        continue;
      }
      oddPositions.add(fleetMenuItemList.get(i - 1));
    }

    fleetMenuItemList.clear();
    fleetMenuItemList.addAll(oddPositions);
    fleetMenuItemList.addAll(evenPositions);
  }

  public MutableLiveData<Page> getPage()
  {
    return this.page;
  }

  public GridFeaturesV3 getGrid()
  {
    return grid;
  }

  public int count()
  {
    return featureLiveDataList.size();
  }

  public FeatureLiveData<Feature> getFeatureLiveData(int position)
  {
    return featureLiveDataList.get(position);
  }

  /**
   * Maps the tile's id to a view type; ids not listed here use the group layout.
   */
  public int getViewType(int position)
  {
    switch (featureLiveDataList.get(position).getId())
    {
      case "FindTransfloExpress":
      case "TransfloOnDemand":
        return VIEW_TYPE_LOGO;
      case "Loads":
        return VIEW_TYPE_LOADS;
      case "Video":
      case "YouTubeVideo":
        return VIEW_TYPE_VIDEO;
      case "TransfloEld":
        return VIEW_TYPE_ELD;
      case "Weather":
        return VIEW_TYPE_WEATHER;
      case "DUMMY":
        return VIEW_TYPE_DUMMY;
      default:
        return VIEW_TYPE_GROUP;
    }
  }

  /**
   * Only an item whose function class is "Menu", ignoring case, opens a submenu and returns true;
   * any other item returns false and changes nothing, leaving the click to the caller. The dash
   * tag must resolve to an item in the fleet's menu config.
   */
  public boolean handleFeatureClicked(String dashTag, int pageNumber)
  {
    FleetMenuItem menuItem = fleetModel.getCurrentFleet().getMenuConfig().findItemByDashTag(dashTag);

    if (menuItem.getFunctionClass().equalsIgnoreCase("Menu"))
    {
      // Saved on the state being left, so back can reopen the grid on this page.
      navigation.getTop().setPageNumber(pageNumber);
      FleetMenu fleetMenu = menuItem.getFunction().getMenu();
      String text = StringUtils.truncate(menuItem.getStyle().getText(), MAX_TITLE_LENGTH);

      sendAnalyticsEvent(text, menuItem.getFunctionClass());

      FeatureNavigationState newState = new FeatureNavigationState(dashTag, String.format(LEFT_TEXT_FORMAT, text, fleetMenu.getItems().size()));
      setFeatures(fleetMenu);
      navigation.add(newState);
      // A new submenu always opens on page 0 with the back-arrow icon.
      page.setValue(new Page(0, strings.getString(R.string.icon_angle_left), newState.text));

      return true;
    }

    return false;
  }

  /**
   * pop drops the current state and returns the one beneath it, which becomes the menu to show.
   * When only the root is left, pop empties the stack and returns null, so this returns false and
   * the caller handles back.
   */
  public boolean onBackPressed()
  {
    FeatureNavigationState state = navigation.pop();

    if (state != null)
    {
      FleetMenu fleetMenu = fleetModel.getCurrentFleet().getMenuConfig();
      if (state.isRoot())
      {
        setFeatures(fleetMenu);
        page.setValue(new Page(state.pageNumber, strings.getString(R.string.icon_dashboard), state.text));
      }
      else
      {
        // Submenu states are resolved by looking up their dash tag in the fleet's top-level menu
        // config.
        fleetMenu = fleetMenu.findItemByDashTag(state.id).getFunction().getMenu();
        setFeatures(fleetMenu);
        page.setValue(new Page(state.pageNumber, strings.getString(R.string.icon_angle_left), state.text));
      }

      return true;
    }

    return false;
  }

  @Override
  protected void onCleared()
  {
    super.onCleared();
    // Clears all cached tile live data, including tiles of menus not shown now.
    featureLiveDataFactory.clear();
  }

  /**
   * What the header shows: the grid page to open, an icon string and the title text.
   */
  public static class Page
  {

    public final int page;
    public final String icon;
    public final String text;

    public Page(int page, String icon, String text)
    {
      this.page = page;
      this.icon = icon;
      this.text = text;
    }
  }

  /**
   * id is ROOT or the dash tag of the submenu item; pageNumber stays 0 until it is set when the
   * state is left.
   */
  private static class FeatureNavigationState
  {

    public static final String ROOT = "root";

    public final String id;
    public final String text;

    public int pageNumber;

    public FeatureNavigationState(String id, String text)
    {
      this.id = id;
      this.text = text;
    }

    public void setPageNumber(int pageNumber)
    {
      this.pageNumber = pageNumber;
    }

    public boolean isRoot()
    {
      return ROOT.equals(id);
    }
  }

  private static class Navigation<T>
  {
    private final List<T> stack;

    public Navigation()
    {
      stack = new ArrayList<>();
    }

    public void add(T object)
    {
      stack.add(object);
    }

    public T pop()
    {
      if (!stack.isEmpty())
      {
        stack.remove(stack.size() - 1);
      }
      return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /**
     * Expects a non-empty stack.
     */
    public T getTop()
    {
      return stack.get(stack.size() - 1);
    }
  }

  /**
   * Sends a menu-selection event carrying the active fleet id, the truncated title, the function
   * class and the fixed location "Tile".
   */
  private void sendAnalyticsEvent(String text, String functionClass)
  {
    AnalyticsEventCode eventCode = new AnalyticsEventCode(AnalyticsEventCode.NAV_MENU_ITEM_SELECTED);

    ArrayMap<String, Object> attribute = new ArrayMap<>();
    attribute.put("fleetId", Chest.getRecipientActived(TransFloApp.instance).getRecipientId());
    attribute.put("title", text);
    attribute.put("functionClass", functionClass);
    attribute.put("location", "Tile");

    Analytics.getInstance(TransFloApp.instance).sendEvent(eventCode, attribute);
  }
}
