/*
 * The saved date-picking results: each row shows the day and the matter it was found for, and a
 * delete button removes it. After a deletion the screen answers RESULT_OK, so the result pages
 * redraw their saved marks.
 */
package com.velviria.almanac.almanac.zeri

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import collect.CollectManager
import com.velviria.almanac.adapter.ItemBinder
import com.velviria.almanac.almanac.databinding.AlcActivityZeriCollectBinding
import com.velviria.almanac.almanac.databinding.AlmanacBinderZeriCollectBinding
import com.velviria.almanac.base.adapter.BaseMultiTypeAdapter
import com.velviria.almanac.base.adapter.RecyclerHolder
import com.velviria.almanac.base.activity.BindingBaseUI
import com.velviria.almanac.expansion.formatMillis
import com.velviria.almanac.expansion.setOnClick
import entity.CollectEntity

/**
 * Lists every saved date-picking result and lets the user delete them one at a time.
 */
class ZeriCollectActivity : BindingBaseUI<AlcActivityZeriCollectBinding>() {
    private val adapter = BaseMultiTypeAdapter()

    override fun initBinding(binding: AlcActivityZeriCollectBinding) {
        binding.toolbar.setNavigationOnClickListener { finish() }
        val manager = CollectManager.getInstance(this)
        // The delete callback removes the entry from storage and marks the result as RESULT_OK for
        // the caller. It then reloads the list.
        adapter.register(CollectEntity::class.java, CollectBinder(manager) {
            manager.delete(it)
            setResult(Activity.RESULT_OK)
            // The list is reloaded from the manager instead of one row being removed, so the rows
            // and the empty text always match what is stored.
            showList(manager)
        })
        binding.rvViews.layoutManager = LinearLayoutManager(this)
        binding.rvViews.adapter = adapter
        showList(manager)
    }

    private fun showList(manager: CollectManager) {
        val list = manager.getAll()
        // The empty text is shown only when the manager returns no entries at all.
        viewBinding.tvEmpty.visibility = if (list.isEmpty()) android.view.View.VISIBLE else android.view.View.GONE
        adapter.resetNotify(list)
    }

    /**
     * The binder keeps the manager so it can turn each stored entity into its result item and read
     * the matter's name.
     */
    private class CollectBinder(
        private val manager: CollectManager,
        private val onDelete: (CollectEntity) -> Unit
    ) : ItemBinder<CollectEntity, AlmanacBinderZeriCollectBinding>() {
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): AlmanacBinderZeriCollectBinding {
            return AlmanacBinderZeriCollectBinding.inflate(inflater, parent, false)
        }

        override fun bindItem(binding: AlmanacBinderZeriCollectBinding, item: CollectEntity, holder: RecyclerHolder) {
            val result = manager.toItem(item)
            // An entity with no time is formatted as 0 ms, so it shows the date of the epoch.
            binding.tvDate.text = formatMillis(item.time ?: 0L, "yyyy-MM-dd")
            // Uses shownName when it is not empty and otherwise falls back to name. Without a
            // zeriType the text is null, and the row shows no matter.
            binding.tvType.text = result.zeriType?.let { if (it.shownName.isNullOrEmpty()) it.name else it.shownName }
            // The click handler is set again on every bind, so it always deletes the entity
            // currently bound to the row.
            binding.btnDelete.setOnClick { onDelete(item) }
        }
    }
}
