// Replacement for the mapper that the data-binding build step generates for the app (the runtime is
// not served): it merges the app's own com.renrador.zixueba.DataBinderMapperImpl, as the generated
// one would.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.renrador.zixueba.DataBinderMapperImpl());
    }
}
