package app.databinding

import androidx.databinding.DataBinderMapperImpl

/** The app's data-binding mapper, for code that binds a layout's views by the layout's id. */
object BindingMappers {
    val mapper = DataBinderMapperImpl()
}
