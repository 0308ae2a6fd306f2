/*
 * Shows the user's saved contacts with an add-contact entry, and acts on a tapped contact
 * according to the mode given in the "type" argument. onCreate reads that mode before the adapter
 * registers ContactListItemBinder in onItemRegister, because the binder is built with it. A tap
 * goes through judgeShowAdAndDoNext, which stores the contact so the ad-close callback set in
 * initView can run judgeDoSomeThing again. In the default mode the contact is saved, and the
 * screen either closes or redraws its list. Any other mode returns the contact to the calling
 * activity. Coming back from the add screen with RESULT_FIRST_USER reloads the list.
 */
package com.talvavan.elrevan.lib.system.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.fastlist.FastListConfig
import com.talvavan.elrevan.lib.system.holder.ContactListItemBinder
import com.talvavan.elrevan.lib.system.ui.activity.ElrevanContactAddActivity
import com.talvavan.elrevan.lib.system.ui.activity.home.ElreVanContactActivity
import com.talvavan.elrevan.lib.system.viewmodel.ContactListViewModel
import oms.mmc.fast.multitype.RAdapter
import oms.mmc.fastlist.view.TopBarView
import oms.mmc.fastlist.viewmodel.BaseFastViewModel
import oms.mmc.fortunetelling.fate.elrevan2014.library.R
import oms.mmc.fortunetelling.independent.base.ui.fragment.BaseFastListAdViewFragment
import oms.mmc.fortunetelling.independent.ziwei.bean.ZiweiContact

/**
 * 命主
 */
class ElreVanContactListFragment : BaseFastListAdViewFragment() {

    private val viewModel: ContactListViewModel by viewModels()
    /**
     * Assigned only in onItemRegister, and clicks reach judgeDoSomeThing only through this binder,
     * so it is set by the time it is used.
     */
    private lateinit var contactItemBinder: ContactListItemBinder
    /**
     * Set from arguments in onCreate and passed to the binder; picks the branch taken in
     * judgeDoSomeThing.
     */
    private var mCurrentType = TYPE_DEFAULT
    /**
     * Kept after the click so the ad-close callback can replay the action; while it is still null,
     * closing the ad does nothing.
     */
    private var currentChooseContact: ZiweiContact? = null

    companion object {
        const val REQUEST_ADD_PERSON = 1001
        const val TYPE_DEFAULT = 0
        const val TYPE_HEPAN_SELECT = 1
    }

    private fun goAddPerson() {
        // 点击添加别人的按钮
        Intent(context, ElrevanContactAddActivity::class.java).also {
            startActivityForResult(it, REQUEST_ADD_PERSON)
        }
    }

    private fun hePanSelectArchiveCallback(contactsLeap: ZiweiContact) {
        // 合盘选择档案时,回传所选联系人
        val intent = Intent()
        // The caller reads the chosen contact from the "contact" extra together with RESULT_OK.
        intent.putExtra("contact", contactsLeap)
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    private fun judgeDoSomeThing(contact: ZiweiContact) {
        // Any type other than 0 counts as a selection, for example 1 (TYPE_HEPAN_SELECT) or an
        // unknown value.
        if (mCurrentType == TYPE_DEFAULT) {
            contactItemBinder.saveContact(contact)
            // When hosted by ElreVanContactActivity the screen simply closes; in any other host it
            // stays open and redraws every row.
            if (activity is ElreVanContactActivity) {
                activity?.finish()
            } else {
                notify(contact)
            }
        } else {
            hePanSelectArchiveCallback(contact)
        }
    }

    /**
     * 记住所选联系人,供广告关闭回调使用
     */
    private fun judgeShowAdAndDoNext(currentChooseContact: ZiweiContact) {
        this.currentChooseContact = currentChooseContact
        judgeDoSomeThing(currentChooseContact)
    }

    private fun notify(contact: ZiweiContact) {
        listView?.adapter?.notifyDataSetChanged()
    }

    override fun bindViewModel(): BaseFastViewModel {
        return viewModel
    }

    override fun initView(view: View) {
        super.initView(view)
        view.findViewById<TopBarView>(R.id.vContactListTopBar).visibility = View.VISIBLE
        adCloseCallBack = {
            currentChooseContact?.let { judgeDoSomeThing(it) }
        }
    }

    override fun moreConfig(config: FastListConfig) {
        super.moreConfig(config)
        config.enableLoadMore = true
        config.footerEnabled = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_FIRST_USER from the add screen reloads the list; RESULT_OK or a cancel
        // leaves it as it is.
        if (requestCode == REQUEST_ADD_PERSON && resultCode == Activity.RESULT_FIRST_USER) {
            setData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hands the host activity to the view model before the base onCreate runs.
        viewModel.setActivity(activity)
        super.onCreate(savedInstanceState)
        // A missing arguments bundle or key falls back to 0, the default mode.
        mCurrentType = arguments?.getInt("type", TYPE_DEFAULT) ?: TYPE_DEFAULT
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_elrevan_contact_list, container, false)
        onInitView(view)
        return view
    }

    override fun onItemRegister(adapter: RAdapter) {
        contactItemBinder = ContactListItemBinder(_mActivity, mCurrentType)
        contactItemBinder.setOnContactClickListener(::judgeShowAdAndDoNext)
        adapter.register(ZiweiContact::class.java, contactItemBinder)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ConstraintLayout>(R.id.ContactList_cvAddPerson).setOnClickListener {
            goAddPerson()
        }
    }

    /**
     * Only asks the view model to load data again; it registers nothing itself.
     */
    fun registerLoginBroadcastCallback() {
        viewModel.loadData()
    }
}
