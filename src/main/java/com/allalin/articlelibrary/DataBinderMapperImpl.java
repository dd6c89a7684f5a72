/*
 * Builds data-binding objects for two layouts, the report-a-problem screen and the settings
 * screen. A public layout id is first turned into a small internal code through a sparse table.
 * Before a binding is made, the tag on the root view must match the expected layout tag. Reverse
 * lookups turn tags into layout ids and binding variable ids into names, using static tables in
 * nested classes that are filled the first time each class is used. collectDependencies adds the
 * base-adapters mapper from the data-binding library.
 */
package com.allalin.articlelibrary;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.allalin.articlelibrary.databinding.ActivityReportAProblemBindingImpl;
import com.allalin.articlelibrary.databinding.ActivitySettingsBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYREPORTAPROBLEM = 1;

  private static final int LAYOUT_ACTIVITYSETTINGS = 2;

  /**
   * Maps R.layout ids to the internal codes 1 and 2. SparseIntArray.get returns 0 for an unknown
   * id, so the codes start at 1 and callers test for a value above 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_report_a_problem, LAYOUT_ACTIVITYREPORTAPROBLEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root view without a tag cannot be matched to a layout variant, so this fails hard
      // instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYREPORTAPROBLEM: {
          // Only the "_0" variant tag is accepted; any other tag on this layout throws instead of
          // falling back.
          if ("layout/activity_report_a_problem_0".equals(tag)) {
            return new ActivityReportAProblemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_report_a_problem is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
      }
    }
    // Layout ids that are not in the table look up as 0 and end here with null.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // For arrays of views, null or empty input gives null. For a known layout, only the first
    // view's tag is checked, and no binding is built, so this returns null whenever it does not
    // throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags map to 0, just as null does; for example, "layout/activity_settings_0" gives
    // R.layout.activity_settings.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids with no entry give null; for example, 5 gives "vm" and 11 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Mirrors BR: each constant's value is the key for its own name here, and a BR id without an
   * entry makes convertBrIdToString return null.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(12);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "twixlVersion");
      sKeys.put(2, "analyticsEnabled");
      sKeys.put(3, "debug");
      sKeys.put(4, "shouldSimulateAppPurchases");
      sKeys.put(5, "vm");
      sKeys.put(6, "privacyPolicyTitle");
      sKeys.put(7, "reviewer");
      sKeys.put(8, "versionInfo");
      sKeys.put(9, "versionLongTapListener");
      sKeys.put(10, "notificationEnabled");
    }
  }

  /**
   * The reverse of the tag checks in getDataBinder, used by getLayoutId.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      sKeys.put("layout/activity_report_a_problem_0", com.allalin.articlelibrary.R.layout.activity_report_a_problem);
      sKeys.put("layout/activity_settings_0", com.allalin.articlelibrary.R.layout.activity_settings);
    }
  }
}
