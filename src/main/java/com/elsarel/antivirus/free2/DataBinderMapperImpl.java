/*
 * Maps layout resource ids and view tags to the generated binding classes for four intro fragment
 * layouts, and names the base adapters mapper as its dependency. getDataBinder turns a resource id
 * into a local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag
 * against the expected layout/..._0 string and builds the matching binding. getLayoutId does the
 * reverse lookup from tag to resource id, and convertBrIdToString knows only id 0.
 */
package com.elsarel.antivirus.free2;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elsarel.antivirus.free2.databinding.FragmentIntroAccessBindingImpl;
import com.elsarel.antivirus.free2.databinding.FragmentIntroApplockBindingImpl;
import com.elsarel.antivirus.free2.databinding.FragmentIntroSdBindingImpl;
import com.elsarel.antivirus.free2.databinding.FragmentScintro1BindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTINTROACCESS = 1;

  private static final int LAYOUT_FRAGMENTINTROAPPLOCK = 2;

  private static final int LAYOUT_FRAGMENTINTROSD = 3;

  private static final int LAYOUT_FRAGMENTSCINTRO1 = 4;

  /**
   * Maps resource id to local constant; SparseIntArray.get returns 0 for an unknown id, so the
   * constants start at 1 and callers test for a value above 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_intro_access, LAYOUT_FRAGMENTINTROACCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_intro_applock, LAYOUT_FRAGMENTINTROAPPLOCK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_intro_sd, LAYOUT_FRAGMENTINTROSD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scintro1, LAYOUT_FRAGMENTSCINTRO1);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout with no tag is an error rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTINTROACCESS: {
          // The tag must name this same layout with suffix _0; any other tag throws rather than
          // building the wrong binding.
          if ("layout/fragment_intro_access_0".equals(tag)) {
            return new FragmentIntroAccessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_intro_access is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINTROAPPLOCK: {
          if ("layout/fragment_intro_applock_0".equals(tag)) {
            return new FragmentIntroApplockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_intro_applock is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINTROSD: {
          if ("layout/fragment_intro_sd_0".equals(tag)) {
            return new FragmentIntroSdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_intro_sd is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCINTRO1: {
          if ("layout/fragment_scintro1_0".equals(tag)) {
            return new FragmentScintro1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scintro1 is invalid. Received: " + tag);
        }
      }
    }
    // Layout ids that are not in the lookup give null.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No layout here has a multi-view case, so a known id with a tagged first view still falls
      // through to null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // 0 stands for an unknown tag, matching the null-tag case above.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0, mapped to _all, is known; SparseArray.get returns null for any other id.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is the single dependency returned.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings checked in getDataBinder, so a tag accepted there maps back to
     * its resource id here.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/fragment_intro_access_0", com.elsarel.antivirus.free2.R.layout.fragment_intro_access);
      sKeys.put("layout/fragment_intro_applock_0", com.elsarel.antivirus.free2.R.layout.fragment_intro_applock);
      sKeys.put("layout/fragment_intro_sd_0", com.elsarel.antivirus.free2.R.layout.fragment_intro_sd);
      sKeys.put("layout/fragment_scintro1_0", com.elsarel.antivirus.free2.R.layout.fragment_scintro1);
    }
  }
}
