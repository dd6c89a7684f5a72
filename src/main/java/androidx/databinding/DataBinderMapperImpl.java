package androidx.databinding;

/**
 * The app mapper DataBindingUtil creates by this name. It joins the module's mapper, which brings
 * in the mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.allalin.articlelibrary.DataBinderMapperImpl());
  }
}
