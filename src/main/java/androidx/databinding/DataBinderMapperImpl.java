package androidx.databinding;

/**
 * The mapper that the data-binding compiler generates for each app and that DataBindingUtil loads
 * by this name: it hands each layout to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.cyvalia.lenovo.dailyexpensesmanagement_moneyplanning.DataBinderMapperImpl());
    }
}
