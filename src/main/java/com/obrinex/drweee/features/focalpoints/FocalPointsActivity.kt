/*
 * Lists the focal points that belong to the signed-in user's government. A Parse query filters
 * FocalPoint rows by gov_id equal to the id read from the current ParseUser. Only when that query
 * succeeds is the RecyclerView configured.
 */
package com.obrinex.drweee.features.focalpoints

import android.os.Bundle
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.obrinex.drweee.BR
import com.obrinex.drweee.R
import com.obrinex.drweee.features.base.BaseActionBarActivity
import com.obrinex.drweee.shared.helpers.getGovernmentId
import com.obrinex.drweee.shared.store.api.models.FocalPoint
import com.obrinex.drweee.shared.ui.adapters.SimpleBindingAdapter
import com.parse.ParseQuery
import com.parse.ParseUser
import kotlinx.android.synthetic.main.activity_focal_points.*

class FocalPointsActivity : BaseActionBarActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_focal_points)

        ParseQuery.getQuery(FocalPoint::class.java).whereEqualTo(
            "gov_id",
            ParseUser.getCurrentUser().getGovernmentId()
        )
            .findInBackground { focalPoints, e ->
                if (e == null) {
                    // On error the list is never set up and stays blank.
                    setupRecyclerView(focalPoints)
                }
        }


    }

    // Called once per query result; a second call would stack another divider decoration. Each row
    // is item_focalpoint, with its item bound through the BR.focalPoint variable.
    private fun setupRecyclerView(focalPoints: MutableList<FocalPoint>) {
        rvFocalPoints.layoutManager = LinearLayoutManager(this)
        rvFocalPoints.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        rvFocalPoints.adapter = SimpleBindingAdapter(R.layout.item_focalpoint, BR.focalPoint, null, focalPoints)
    }
}
