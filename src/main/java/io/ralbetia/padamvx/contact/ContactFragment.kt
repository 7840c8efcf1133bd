package io.ralbetia.padamvx.contact

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.ralbetia.managers.parameters.ParametersManager
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.bookingsearch.dateandtime.setTextColorRes
import io.ralbetia.padamvx.navigation.nodes.NewInstanceFragment
import io.ralbetia.padamvx.utils.PDividerItemDecorator
import io.ralbetia.padamvx.utils.views.contact.ItemContact
import io.ralbetia.padamvx.utils.views.contact.ItemContactAdapter
import io.ralbetia.padamvx.utils.views.contact.ItemContactDelegate
import io.ralbetia.padamvx.utils.views.contact.TermContact
import io.ralbetia.padamvx.utils.views.contact.TermContactAdapter
import io.ralbetia.padamvx.utils.views.contact.TermContactDelegate
import io.ralbetia.utils.Toolbox
import io.ralbetia.utils.show

import org.joda.time.DateTime

/**
 * Passes itself to both adapters, so clicks on their rows land in onClickView.
 */
class ContactFragment : NewInstanceFragment(), ItemContactDelegate, TermContactDelegate {

    /**
     * Labels of the available contact channels, in phone, email, form order. They become the
     * dialog items and are matched back by label, and initContactOptions clears and refills them.
     */
    private val mContactUsMode = ArrayList<String>()
    /**
     * Assigned in onResume before initView reads them, so reading either before the first resume
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mContactItemList: ArrayList<ItemContact>
    private lateinit var mContactTermsList: ArrayList<TermContact>
    private var mBrandName: String? = null
    private var mInfoServiceZoneUrl: String? = null
    private var mInfoServiceOperationUrl: String? = null
    private var mCguUrl: String? = null
    private var mLegalTermsUrl: String? = null
    private var mPrivacyPolicyUrl: String? = null
    private var mMailContact: String? = null
    private var mPhoneContact: String? = null
    private var mUrlFormContact: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_contact, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Enabled before the superclass call, so the options menu is requested as soon as the view
        // exists.
        setHasOptionsMenu(true)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        // All setup runs here rather than in onViewCreated, so parameter changes made while the
        // fragment was paused show up on return.
        super.onResume()
        initParam()
        initContactLists()
        initView()
    }

    private fun initParam() {
        mBrandName = "Demo Transit"
        mInfoServiceOperationUrl = ParametersManager.currentTerritoryInfoServiceParam
        mInfoServiceZoneUrl = ParametersManager.currentTerritoryInfoZoneParam
        mMailContact = ParametersManager.serverParameters.contact.email
        mPhoneContact = ParametersManager.serverParameters.contact.phone
        mUrlFormContact = ParametersManager.serverParameters.contact.url
        // This value decides whether the TCU link is offered and is the page that link opens.
        mCguUrl = ParametersManager.serverParameters.contact.cvgUrl
        mLegalTermsUrl = ParametersManager.serverParameters.contact.termsUrl
        mPrivacyPolicyUrl = ParametersManager.serverParameters.contact.policyUrl
    }

    private fun initContactLists() {
        mContactItemList = initContactItemsList()
        mContactTermsList = initContactTermsList()
    }

    private fun initView() {
        initContactBrandInfo()
        initContactItemsView()
        initContactTermsView()
        initContactCopyright()
    }

    private fun initContactBrandInfo() {
        initContactBrandName()
        initContactBrandEmail()
        initContactBrandBanner()
    }


    private fun initContactItemsView() {
        // A new adapter is built on every resume from the freshly rebuilt list, replacing the
        // previous one.
        requireView().findViewById<RecyclerView>(R.id.recyclerView_contact_item).layoutManager = LinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.recyclerView_contact_item).adapter = ItemContactAdapter(requireActivity(), this, mContactItemList)
    }

    private fun initContactTermsView() {
        val dividerItemDecoration = PDividerItemDecorator(ContextCompat.getDrawable(requireActivity(), R.drawable.dot_divider)!!)
        // onResume runs repeatedly on the same view, and RecyclerView keeps every decoration
        // added. This check stops a second divider from being stacked on each return.
        if (requireView().findViewById<RecyclerView>(R.id.recyclerView_contact_terms).itemDecorationCount == 0) {
            requireView().findViewById<RecyclerView>(R.id.recyclerView_contact_terms).addItemDecoration(dividerItemDecoration)
        }
        // Lays the terms out side by side in one horizontal row.
        requireView().findViewById<RecyclerView>(R.id.recyclerView_contact_terms).layoutManager = LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.recyclerView_contact_terms).adapter = TermContactAdapter(requireActivity(), this, mContactTermsList)
    }

    private fun initContactCopyright() {
        // Joda DateTime with no arguments is the current system time in the default zone, so the
        // year follows the device clock.
        val currentYear = DateTime().year
        // The format string gets the brand name first and the year second.
        requireView().findViewById<TextView>(R.id.tv_contact_copyright).text = String.format(requireContext().getString(
                R.string.LABEL_COPYRIGHTS), mBrandName, currentYear)
        requireView().findViewById<TextView>(R.id.tv_contact_copyright).textSize = 16F
        requireView().findViewById<TextView>(R.id.tv_contact_copyright).setTextColorRes(R.color.colorTitle)
    }

    private fun initContactBrandName() {
        requireView().findViewById<TextView>(R.id.tv_brand_name).text = mBrandName
        requireView().findViewById<TextView>(R.id.tv_brand_name).textSize = 20F
        requireView().findViewById<TextView>(R.id.tv_brand_name).setTextColorRes(R.color.colorTitle)
    }

    private fun initContactBrandEmail() {
        // With no email address the view is left untouched, so it keeps whatever visibility the
        // layout gives it.
        if (!mMailContact.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tv_brand_email).show()
            requireView().findViewById<TextView>(R.id.tv_brand_email).text = mMailContact
            requireView().findViewById<TextView>(R.id.tv_brand_email).textSize = 16F
            requireView().findViewById<TextView>(R.id.tv_brand_email).setTextColorRes(R.color.colorSubtitle)
        }
    }

    private fun initContactBrandBanner() {
        requireView().findViewById<ImageView>(R.id.imageView_contact).setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.brand_banner))
    }

    /**
     * Every candidate entry is built up front, but only those with a non-empty backing value are
     * added. For example, an operation URL, an empty zone URL and only a phone number give the
     * list [operation, contact].
     */
    private fun initContactItemsList(): ArrayList<ItemContact> {
        val contactInfoServiceOperation = ItemContact(TAG_INFO_SERVICE_OPERATION, ContextCompat.getDrawable(requireActivity(), R.drawable.ic_action_link), getString(R.string.ACTION_VIEW_SERVICE))
        val contactInfoServiceZone = ItemContact(TAG_INFO_SERVICE_ZONE, ContextCompat.getDrawable(requireActivity(), R.drawable.ic_action_link), getString(R.string.ACTION_VIEW_ZONE))
        // This must run before the mContactUsMode check below, otherwise the contact entry would
        // depend on stale or empty channel data.
        initContactOptions()
        val contactInfoServiceContact = ItemContact(TAG_INFO_SERVICE_CONTACT, ContextCompat.getDrawable(requireActivity(), R.drawable.ic_action_link), getString(R.string.ACTION_INFO_SERVICE_CONTACT))

        val itemContactList = ArrayList<ItemContact>()
        if (!mInfoServiceOperationUrl.isNullOrEmpty()) {
            itemContactList.add(contactInfoServiceOperation)
        }

        if (!mInfoServiceZoneUrl.isNullOrEmpty()) {
            itemContactList.add(contactInfoServiceZone)
        }

        // The contact entry appears only when at least one of phone, email or form is configured,
        // so the dialog never opens empty.
        if (mContactUsMode.isNotEmpty()) {
            itemContactList.add(contactInfoServiceContact)
        }

        return itemContactList

    }

    /**
     * The order is TCU, legal, privacy, and missing URLs are simply skipped. With all three empty,
     * the row is bound to an empty list.
     */
    private fun initContactTermsList(): ArrayList<TermContact> {
        val contactTermsCgu = TermContact(TAG_CGU, getString(R.string.LABEL_TCU))
        val contactTermsLegal = TermContact(TAG_LEGAL_TERMS, getString(R.string.LABEL_LEGAL))
        val contactTermsPrivacy = TermContact(TAG_PRIVACY_POLICY, getString(R.string.LABEL_PRIVACY_POLICY))

        val contactTermsList = ArrayList<TermContact>()
        if (!mCguUrl.isNullOrEmpty()) {
            contactTermsList.add(contactTermsCgu)
        }
        if (!mLegalTermsUrl.isNullOrEmpty()) {
            contactTermsList.add(contactTermsLegal)
        }
        if (!mPrivacyPolicyUrl.isNullOrEmpty()) {
            contactTermsList.add(contactTermsPrivacy)
        }
        return contactTermsList
    }


    override fun onClickView(view: View) {
        // Tags not listed below are ignored.
        when (view.tag) {
            TAG_INFO_SERVICE_OPERATION -> {
                manageOnClickInfoServiceOperation()
            }
            TAG_INFO_SERVICE_ZONE -> {
                manageOnClickInfoServiceZone()
            }
            TAG_INFO_SERVICE_CONTACT -> {
                manageOnClickInfoServiceContact()
            }
            TAG_CGU -> {
                manageContactGCUOnClick()
            }
            TAG_LEGAL_TERMS -> {
                manageContactLegalTermsOnClick()
            }
            TAG_PRIVACY_POLICY -> {
                manageContactPrivacyOnClick()
            }
        }
    }

    private fun initContactOptions() {
        // The list is cleared first so that repeated resumes do not append duplicate labels.
        mContactUsMode.clear()
        if (!mPhoneContact.isNullOrEmpty()) {
            addOption(getString(R.string.ACTION_BY_PHONE))
        }
        if (!mMailContact.isNullOrEmpty()) {
            addOption(getString(R.string.ACTION_BY_EMAIL))
        }
        if (!mUrlFormContact.isNullOrEmpty()) {
            addOption(getString(R.string.ACTION_CONTACT_FORM))
        }
    }

    private fun manageOnClickInfoServiceOperation() {
        // The null check covers the nullable type. An empty URL cannot reach here because its
        // entry was never added to the list.
        mInfoServiceOperationUrl?.let {
            Toolbox.startIntentBrowser(requireActivity(), it)
        }
    }

    private fun manageOnClickInfoServiceZone() {
        mInfoServiceZoneUrl?.let {
            Toolbox.startIntentBrowser(requireActivity(), it)
        }
    }

    private fun manageOnClickInfoServiceContact() {

        // The dialog items are the labels in mContactUsMode. `which` indexes that list, and the
        // chosen label is compared with the same string resources used when it was added. If two
        // of those resources had identical text, the first matching branch would win.
        AlertDialog.Builder(requireActivity())
                .setTitle(String.format(getString(R.string.TEXT_CONTACT_US_BY), mBrandName))
                .setItems(mContactUsMode.toTypedArray()) { _, which ->

                    when (mContactUsMode[which]) {
                        getString(R.string.ACTION_BY_EMAIL) -> {
                            sendEmail()
                        }
                        getString(R.string.ACTION_BY_PHONE) -> {
                            dialPhoneNumber()
                        }
                        getString(R.string.ACTION_CONTACT_FORM) -> {
                            openContactForm()
                        }
                    }

                }
                .show()
    }


    /**
     * The TCU link opens mCguUrl, which is filled from the cvgUrl parameter.
     */
    private fun manageContactGCUOnClick() {
        mCguUrl?.let {
            Toolbox.startIntentBrowser(requireActivity(), it)
        }
    }

    private fun manageContactLegalTermsOnClick() {
        mLegalTermsUrl?.let {
            Toolbox.startIntentBrowser(requireActivity(), it)
        }
    }

    private fun manageContactPrivacyOnClick() {
        mPrivacyPolicyUrl?.let {
            Toolbox.startIntentBrowser(requireActivity(), it)
        }
    }


    private fun addOption(mode: String) {
        // Insertion order here sets the order of items in the contact dialog.
        mContactUsMode.add(mode)
    }

    private fun sendEmail() {
        // Uri.fromParts builds the mailto URI from the raw address and encodes it, and
        // ACTION_SENDTO limits handlers to apps that accept that scheme.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", mMailContact, null));
        startActivity(intent);
    }

    private fun dialPhoneNumber() {
        // ACTION_DIAL opens the dialer with the number filled in but places no call itself.
        val intent = Intent(Intent.ACTION_DIAL)
        // This is only reachable when mPhoneContact is non-empty, because the phone option is
        // added only then.
        intent.data = Uri.parse("tel:$mPhoneContact")
        startActivity(intent)
    }

    private fun openContactForm() {
        mUrlFormContact?.let {
            Toolbox.startIntentBrowser(requireActivity(), it)
        }
    }

    /**
     * These tags are used both when building list entries and in onClickView, so each pair must
     * use the same constant for a click to be routed.
     */
    companion object {
        private const val TAG_INFO_SERVICE_OPERATION = "tag-info-service-operation"
        private const val TAG_INFO_SERVICE_ZONE = "tag-info-service-zone"
        private const val TAG_INFO_SERVICE_CONTACT = "tag-info-service-contact"
        private const val TAG_CGU = "tag-cgu"
        private const val TAG_LEGAL_TERMS = "tag-legal-terms"
        private const val TAG_PRIVACY_POLICY = "tag-privacy-policy"
    }
}
