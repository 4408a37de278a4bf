package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name. As the data-binding compiler writes it, it
 * hands on to the app's mapper, whose collectDependencies adds the library mappers.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new app.databinding.DataBinderMapperImpl());
  }
}
