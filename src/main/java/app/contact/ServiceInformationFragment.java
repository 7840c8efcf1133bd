package app.contact;

import app.tracking.AnalyticsTracker;

import app.screens.BaseFragment;
import app.screens.ScreenRegistry;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.ralbetia.padamvx.R;
import app.analytics.tracking.EventAction;
import app.adapters.MultiTypeAdapter;
import app.model2.InfoItem;
import app.navigation.Navigator;
import io.ralbetia.padamvx.utils.PDividerItemDecorator;
import app.payment.items.ContactItemListener;
import app.payment.items.PaymentModeItem;
import app.payment.items.LegalTermsListener;
import app.payment.items.PaymentModeOption;
import app.payment2.PhoneContact;
import app.payment2.SupportInfo;
import app.tracking.ScreenName;
import di.providers.Analytics;
import config.AppConfig;
import app.compat.DrawableCompat;
import app.text.StringUtils;
import views.ViewUtils;
import app.runtime.Intrinsics;
import app.cache.ViewCache;
import org.joda.time.DateTime;

import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonSecondaryOutlined;
import io.ralbetia.ralbetia_android_design_system_module.pui2.puitextview.PUITextviewTitle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public final class ServiceInformationFragment extends BaseFragment implements ContactItemListener, LegalTermsListener, ViewCache {
    public static final int ZERO_VALUE = 0;
    /**
     * These URLs and texts are overwritten on every onResume, so they reflect the session as it
     * was at the last resume.
     */
    public String cguUrl;
    public String contactEmail;
    public String contactFormUrl;
    public String equipmentInformation;
    public String legalTermsUrl;
    public String schedule;
    public String serviceName;
    public String zone;
    /**
     * The screen name, sent as the section for both the appear event and item click logging.
     */
    public final String section = ScreenName.ABOUT.rawValue();
    public ArrayList phoneNumbers = new ArrayList();
    /**
     * Maps a click tag to its service information entry. It is cleared and refilled on each
     * resume, and handleItemClick reads it to find the page to open.
     */
    public final HashMap infoItems = new HashMap();
    /**
     * Phone contacts first, in the session's order, then email, then contact form. An entry is
     * added only when its source value is present.
     */
    public final ArrayList contactItems = new ArrayList();
    public ArrayList serviceInformationItems;
    public ArrayList legalTermsItems;
    public String priceUrl;
    public String operationInfo;
    public String privacyPolicyUrl;
    /**
     * Maps a view id to its found View, for as long as the current view hierarchy lives.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();

    // Looks the view up once and keeps it in the cache
    public final View findView(int id) {
        // A hit returns the cached view directly. A miss falls through to a lookup in the
        // fragment's root view.
        Map map = viewCache;
        View view = (View) map.get(id);
        if (view == null) {
            View self = getView();
            if (self != null) {
                view = self.findViewById(id);
                // Only found views are cached. A missing id, or a fragment without a view, returns
                // null and is looked up again on the next call.
                if (view != null) {
                    map.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    @Override
    public final void clearViewCache() {
        // Called from onDestroyView so that views from a destroyed hierarchy are not handed back
        // after the view is recreated.
        viewCache.clear();
    }

    @Override
    public void handleItemClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        Object tag = view.getTag();

        // The three legal tags match the tags given to the legal items in onResume. Each one opens
        // its URL externally, and a null URL leaves the click doing nothing.
        if (Intrinsics.areEqual(tag, "tag-cgu")) {
            String url = this.cguUrl;
            if (url != null) {
                openUrl(url);
            }
        } else if (Intrinsics.areEqual(tag, "tag-legal-terms")) {
            if (this.legalTermsUrl != null) {
                openUrl(this.legalTermsUrl);
            }
        } else if (Intrinsics.areEqual(tag, "tag-privacy-policy")) {
            if (this.privacyPolicyUrl != null) {
                openUrl(this.privacyPolicyUrl);
            }
        } else {
            // Any other tag is treated as a service information key. A tag with no entry in
            // infoItems is ignored.
            InfoItem item = (InfoItem) this.infoItems.get(view.getTag());
            if (item != null) {
                HashMap extras = new HashMap();
                extras.put("extra-page-title", item.title);
                extras.put("extra-url", item.url);
                // The help web view receives the entry's title and URL as extras. The click is
                // logged with this screen's section and the entry's own section.
                Navigator.open(this, ScreenRegistry.helpWebviewScreen, extras);
                AnalyticsTracker tracker = Analytics.tracker;
                if (tracker != null) {
                    tracker.logClick(this.section, item.section, null, null);
                }
            }
        }
    }

    private void openUrl(String url) {
        Context context = requireActivity();
        Intrinsics.checkNotNullExpressionValue(context, "requireActivity()");
        // A malformed URL only shows a short toast. A valid URL is opened only if some installed
        // activity can handle the view intent, so an unhandled URL does nothing.
        if (URLUtil.isValidUrl(url)) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse(url));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            }
        } else {
            Toast.makeText(context, "L'url n'est pas valide !", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The layout is inflated without attaching it, because the fragment attaches the returned
        // root itself.
        return inflater.inflate(R.layout.fragment_contact, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onResume() {
        super.onResume();
        serviceName = "Sample Transit";
        operationInfo = AppConfig.config.serviceConfig.operationInfo;
        String schedulesDocsUrl = AppConfig.session.supportInfo.getSchedulesDocsUrl();
        // An empty schedule URL from the session is replaced by the default schedule from the
        // service config.
        if (schedulesDocsUrl.length() == 0) {
            schedulesDocsUrl = AppConfig.config.serviceConfig.defaultSchedule;
        }
        schedule = schedulesDocsUrl;
        zone = AppConfig.currentZone();
        SupportInfo info = AppConfig.session.supportInfo;
        priceUrl = info.getTicketingDocsUrl();
        equipmentInformation = info.getEquipmentsDocsUrl();
        // The entries are rebuilt from scratch so that values gone from the session do not linger.
        // Each key carries a numeric rank used for ordering later.
        infoItems.clear();
        if (ViewUtils.isNotEmpty(operationInfo)) {
            infoItems.put("tag-service-information-1-information", new InfoItem(getString(R.string.ACTION_INFO_SERVICE_OPERATION), operationInfo, getString(R.string.SERVICE_INFORMATION)));
        }
        if (ViewUtils.isNotEmpty(schedule)) {
            infoItems.put("tag-service-information-2-schedule", new InfoItem(getString(R.string.ACTION_INFORMATION_SCHEDULE), schedule, getString(R.string.SCHEDULE_INFORMATION)));
        }
        if (ViewUtils.isNotEmpty(zone)) {
            infoItems.put("tag-service-information-3-design", new InfoItem(getString(R.string.ACTION_INFORMATION_SERVICE_ZONE), zone, getString(R.string.ZONE_INFORMATION)));
        }
        if (ViewUtils.isNotEmpty(priceUrl)) {
            infoItems.put("tag-service-information-4-ticketing", new InfoItem(getString(R.string.ACTION_INFORMATION_PRICE), priceUrl, getString(R.string.PRICE_INFORMATION)));
        }
        if (ViewUtils.isNotEmpty(equipmentInformation)) {
            infoItems.put("tag-service-information-5-equipment", new InfoItem(getString(R.string.ACTION_INFORMATION_EQUIPMENT), equipmentInformation, getString(R.string.EQUIPMENT_INFORMATION)));
        }
        SupportInfo supportInfo = AppConfig.session.supportInfo;
        phoneNumbers = supportInfo.getPhoneContacts();
        contactEmail = supportInfo.getContactMail();
        contactFormUrl = supportInfo.getContactUrl();
        contactItems.clear();
        int i = 0;
        int size = phoneNumbers.size();
        while (i < size) {
            PhoneContact contact = (PhoneContact) phoneNumbers.get(i);
            String label;
            // Unnamed or "default" numbers get the generic phone label
            if (contact.name.length() == 0 || StringUtils.equals(contact.name, "default", true)) {
                label = getString(R.string.ACTION_BY_PHONE_LABEL);
            } else {
                // A named number gets the formatted phone label with the name substituted into it.
                label = String.format(getString(R.string.ACTION_BY_PHONE_VAR), Arrays.copyOf(new Object[]{contact.name}, 1));
            }
            contactItems.add(new ContactItem(label, contact.number, ContactMode.PHONE));
            i++;
        }
        if (ViewUtils.isNotEmpty(contactEmail)) {
            contactItems.add(new ContactItem(getString(R.string.ACTION_BY_EMAIL), String.valueOf(contactEmail), ContactMode.EMAIL));
        }
        if (ViewUtils.isNotEmpty(contactFormUrl)) {
            contactItems.add(new ContactItem(getString(R.string.ACTION_CONTACT_FORM), String.valueOf(contactFormUrl), ContactMode.CONTACT_FORM));
        }
        SupportInfo info2 = AppConfig.session.supportInfo;
        cguUrl = info2.getCvgLinkUrl();
        legalTermsUrl = info2.getTermsUrl();
        privacyPolicyUrl = info2.getPrivacyPolicyUrl();
        ArrayList serviceInformationItemList = new ArrayList();
        Map<String, InfoItem> map = this.infoItems;
        Intrinsics.checkNotNullParameter(map, "<this>");
        // Iterating a TreeMap copy sorts the keys as strings. The -1- through -5- ranks therefore
        // fix the display order as operation, schedule, zone, price, equipment, which the HashMap
        // alone would not guarantee.
        Iterator iterator = (new TreeMap(map)).entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            InfoItem info3 = (InfoItem) entry.getValue();
            if (info3 != null) {
                Object key = entry.getKey();
                Intrinsics.checkNotNullExpressionValue(key, "it.key");
                String code = (String) key;
                String name = info3.title;
                // Each option takes its map key as its code and the entry title as its text, and
                // all of them share the link icon.
                serviceInformationItemList.add(new PaymentModeOption(code, DrawableCompat.getDrawable(requireActivity(), R.drawable.ic_action_link), name));
            }
        }
        serviceInformationItems = serviceInformationItemList;
        ArrayList legalTermItemList = new ArrayList();
        // The tags used here are the ones handleItemClick checks to choose which legal URL to
        // open.
        if (ViewUtils.isNotEmpty(cguUrl)) {
            legalTermItemList.add(new PaymentModeItem("tag-cgu", getString(R.string.LABEL_TCU)));
        }
        if (ViewUtils.isNotEmpty(legalTermsUrl)) {
            legalTermItemList.add(new PaymentModeItem("tag-legal-terms", getString(R.string.LABEL_LEGAL)));
        }
        if (ViewUtils.isNotEmpty(privacyPolicyUrl)) {
            legalTermItemList.add(new PaymentModeItem("tag-privacy-policy", getString(R.string.LABEL_PRIVACY_POLICY)));
        }
        legalTermsItems = legalTermItemList;
        AnalyticsTracker tracker = Analytics.tracker;
        if (tracker != null) {
            AnalyticsTracker.trackEvent(tracker, this.section, EventAction.APPEAR);
        }

        // With no info entries, both the title and the list are hidden. This also covers the case
        // where an earlier resume had shown them.
        if (this.serviceInformationItems.isEmpty()) {
            ViewUtils.hide(this.findView(R.id.tv_info_title));
            ViewUtils.hide(this.findView(R.id.recyclerView_contact_item));
        } else {
            ViewUtils.show(this.findView(R.id.tv_info_title));
            ViewUtils.show(this.findView(R.id.recyclerView_contact_item));
            ((PUITextviewTitle) this.findView(R.id.tv_info_title)).setText(this.getString(R.string.ACTION_INFORMATION));
            requireActivity();
            ((RecyclerView) this.findView(R.id.recyclerView_contact_item)).setLayoutManager(new LinearLayoutManager(requireActivity(), 1, false));
            RecyclerView contactRecyclerView = (RecyclerView) this.findView(R.id.recyclerView_contact_item);
            FragmentActivity context = this.requireActivity();
            Intrinsics.checkNotNullExpressionValue(context, "requireActivity()");
            contactRecyclerView.setAdapter(new MultiTypeAdapter(context, (ContactItemListener) this, this.serviceInformationItems));
        }

        // The contact title and button are shown only when at least one phone, email or form item
        // was built.
        if (this.contactItems.isEmpty()) {
            ViewUtils.hide(this.findView(R.id.tv_contact_title));
            ViewUtils.hide(this.findView(R.id.btn_contact));
        } else {
            ViewUtils.show(this.findView(R.id.tv_contact_title));
            ViewUtils.show(this.findView(R.id.btn_contact));
            ((PUITextviewTitle) this.findView(R.id.tv_contact_title)).setText(this.getString(R.string.LABEL_CONTACT_SECTION));
            ((PUIButtonSecondaryOutlined) this.findView(R.id.btn_contact)).setText(this.getString(R.string.ACTION_CONTACT_SUPPORT));
            ((PUIButtonSecondaryOutlined) this.findView(R.id.btn_contact)).setOnClickListener((View.OnClickListener) (new com.google.android.material.textfield.a_2(16, this)));
        }

        // onResume runs on every return to the screen. The divider is added only while the terms
        // list has no decoration, because adding it each time would stack dividers.
        PDividerItemDecorator dividerDecoration = new PDividerItemDecorator(Objects.requireNonNull(DrawableCompat.getDrawable(requireActivity(), R.drawable.dot_divider)));
        if (((RecyclerView) this.findView(R.id.recyclerView_contact_terms)).getItemDecorationCount() == 0) {
            ((RecyclerView) this.findView(R.id.recyclerView_contact_terms)).addItemDecoration(dividerDecoration);
        }
        requireActivity();
        ((RecyclerView) this.findView(R.id.recyclerView_contact_terms)).setLayoutManager(new LinearLayoutManager(requireActivity(), 0, false));
        RecyclerView serviceRecyclerView = (RecyclerView) this.findView(R.id.recyclerView_contact_terms);
        FragmentActivity context2 = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(context2, "requireActivity()");
        serviceRecyclerView.setAdapter(new MultiTypeAdapter(context2, (LegalTermsListener) this, this.legalTermsItems));
        DateTime dateHolder = new DateTime();
        int currentYear = dateHolder.getChronology().year().get(dateHolder.getMillis());
        TextView copyrightView = (TextView) this.findView(R.id.tv_contact_copyright);
        String copyright = this.requireContext().getString(R.string.LABEL_COPYRIGHTS);
        Intrinsics.checkNotNullExpressionValue(copyright, "requireContext().getStri….string.LABEL_COPYRIGHTS)");
        String copyrightText = String.format(copyright, Arrays.copyOf(new Object[]{this.serviceName, currentYear}, 2));
        copyrightView.setText(copyrightText);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // The fragment declares that it contributes an options menu before the base class handles
        // the created view.
        this.setHasOptionsMenu(true);
        super.onViewCreated(view, savedInstanceState);
    }
}
