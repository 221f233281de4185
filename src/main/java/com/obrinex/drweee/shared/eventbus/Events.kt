/*
 * Event payload classes posted through EventBus.publish and picked out by class in
 * EventBus.listen.
 */
package com.obrinex.drweee.shared.eventbus

import com.obrinex.drweee.shared.store.api.models.Request
import com.obrinex.drweee.shared.store.api.models.SavedItem
import com.google.android.gms.maps.model.LatLng

    class Events {

    data class OnPickUpRequested(var pickUp: Request)
    data class OnPickUpCancelled(var pickUp: Request, var index: Int)
    data class OnLocationSelected(var latLng: LatLng, var address: String)
    data class OnItemEdited(var item: SavedItem, var itemIndex: Int)
    /**
     * A deletion carries only the position and not the deleted item.
     */
    data class OnItemDeleted(var itemIndex: Int)
}
