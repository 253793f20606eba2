/*
 * Maps layout resource ids and root tags to generated binding classes. getDataBinder turns an app
 * layout id into a private index through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag and
 * builds ActivityLoginBindingImpl. getLayoutId goes the other way, from a tag string to a layout
 * id, and convertBrIdToString names binding variable ids. All lookup tables are static and are
 * filled once in class initialisers.
 */
package caltetra.com.coinparty;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.HashMap;

import caltetra.com.coinparty.databinding.ActivityLoginBindingImpl;

/**
 * Written as the data-binding compiler generates it: the one data-binding layout of the app,
 * cp_activity_login (root tag "layout/cp_activity_login_0"), maps to ActivityLoginBindingImpl.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_CPACTIVITYLOGIN = 1;

  /**
   * SparseIntArray.get returns 0 for unknown keys, so the private indexes start at 1 and 0 means
   * the layout does not belong to this mapper.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(caltetra.com.coinparty.R.layout.cp_activity_login, LAYOUT_CPACTIVITYLOGIN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown layouts return null here, which lets a merged mapper ask its other mappers.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_CPACTIVITYLOGIN: {
          // The tag must match exactly; a view of this layout carrying another tag throws instead
          // of getting a binding.
          if ("layout/cp_activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cp_activity_login is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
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
    // An unknown tag gives 0, the same "not found" value the index table uses.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 is the only entry, so any other id gives null.
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/cp_activity_login_0", caltetra.com.coinparty.R.layout.cp_activity_login);
    }
  }
}
