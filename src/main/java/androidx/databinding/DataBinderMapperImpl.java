package androidx.databinding;

/**
 * Written as the data-binding compiler generates it: merges the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new caltetra.com.coinparty.DataBinderMapperImpl());
  }
}
