/*
 * Stand-in for the vendor's app framework (stark.common), which no registry serves: a BRVAH adapter
 * whose rows are bound by item providers. An item that names its own type (BRVAH's MultiItemEntity)
 * gets that type; any other item is of DEFAULT_TYPE.
 */
package stark.common.basic.adaptermutil;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.provider.BaseItemProvider;

import java.util.List;

public class StkProviderMultiAdapter<T> extends BaseProviderMultiAdapter<T> {

    public static final int DEFAULT_TYPE = 1;

    @Override
    protected int getItemType(@NonNull List<? extends T> data, int position) {
        T item = data.get(position);
        return item instanceof MultiItemEntity ? ((MultiItemEntity) item).getItemType() : DEFAULT_TYPE;
    }

    /** Takes providers of any item type, as the rows' providers cast their items themselves. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public void addItemProvider(@NonNull BaseItemProvider provider) {
        super.addItemProvider(provider);
    }
}
