/* Stand-in for the data binding runtime (androidx.databinding:databinding-runtime, not served by
 * Maven Central; its annotations and CallbackRegistry come from databinding-common): a small
 * working replacement written from this project's generated bindings. */
package androidx.databinding;

import android.view.View;

/**
 * The application's mapper, which the data binding compiler generates into the app: it hands on
 * to the mapper of each module that has binding layouts (com.tallanor.background), found by name
 * so that the stand-in also builds while a module is left out.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    private static final String[] MODULE_MAPPERS = {"com.tallanor.background.DataBinderMapperImpl"};

    private final java.util.List<DataBinderMapper> mappers = new java.util.ArrayList<>();

    public DataBinderMapperImpl() {
        for (String name : MODULE_MAPPERS) {
            try {
                mappers.add((DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException ignored) {
                // the module is not in this build
            }
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            if (mapper.getLayoutId(String.valueOf(view.getTag())) == layoutId) {
                return mapper.getDataBinder(bindingComponent, view, layoutId);
            }
        }
        throw new IllegalArgumentException("No binding for layout " + layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mappers) {
            int id = mapper.getLayoutId(tag);
            if (id != 0) {
                return id;
            }
        }
        return 0;
    }
}
