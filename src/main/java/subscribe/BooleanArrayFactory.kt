/*
 * Builds a Boolean array with one null slot for each source flow.
 */
package subscribe

import kotlinx.coroutines.flow.Flow

class BooleanArrayFactory(val sources: Array<Flow<Boolean>>) : () -> Array<Boolean?> {

    override fun invoke(): Array<Boolean?> {
        return arrayOfNulls(sources.size)
    }

}
