package app.flow

import com.caltelin.driver.ui.home.HomeFragment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** [source] mapped for the home panel; kind 2 pairs each value with whether [fragment] still has its view. */
class MappedFlow(source: Flow<*>, kind: Int, fragment: HomeFragment) : Flow<Any?> by source.map({ value ->
    if (kind == 2) Pair(value, fragment.view != null) else value
})
