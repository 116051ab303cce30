package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name: it hands each layout on to the app's mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.dallavel.nmns.DataBinderMapperImpl());
    }
}
