/*
 * Handles a click in one of two ways, chosen by kind. Kind 0 treats target as a ticket row holder.
 * It logs the click when a tracker exists, sets the passenger count to zero on the selected offer
 * whose discount profile id equals index, and then has the payment screen refetch prices and
 * refresh its reduction and pay buttons. Any other kind treats target as the contact editing
 * screen and opens the notify-contact screen with extras built from index.
 */
package ui.view;

import C.CollectionUtils;

import app.tracking.AnalyticsTracker;

import di.providers.Analytics;

import app.navigation.Navigator;

import app.screens.ScreenRegistry;

import app.checkout.ui.ScreenCallback;

import android.view.View;

import app.model.DiscountOffer;

import g3.StringFormats;

import io.ralbetia.padamvx.payment.payride.PayRideActivity;
import io.ralbetia.padamvx.userinfo.account.editcontacts.EditUserContactActivity;

import views.ViewUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;
import io.ralbetia.padamvx.R;

public final class ClickListener implements View.OnClickListener {
   public final int kind;
   public final Object target;
   /**
    * Serves as the discount profile id to match for kind 0 and as the contact number for other
    * kinds.
    */
   public final int index;

   /**
    * The arguments come in the order index, kind, target, which differs from the order of the
    * field declarations.
    */
   public ClickListener(int index, int kind, Object target) {
      this.kind = kind;
      this.target = target;
      this.index = index;
   }

   @Override
   public final void onClick(View view) {
      switch(this.kind) {
         case 0:
            TicketViewHolder holder = (TicketViewHolder)this.target;
            ScreenCallback callback = holder.listener;
            // A holder without a callback ignores the click; any callback is cast to
            // PayRideActivity, and another implementation would throw ClassCastException.
            if (callback != null) {
               PayRideActivity activity = (PayRideActivity)callback;
               AnalyticsTracker tracker = Analytics.tracker;
               if (tracker != null) {
                  // R.string.DELETE_DISCOUNT_TICKET
                  String label = activity.getString(R.string.DELETE_DISCOUNT_TICKET);
                  tracker.logClick(activity.screenName, label, null, null);
               }

               Iterator iterator = activity.selectedPropositions.iterator();

               // Stops at the first offer whose profile id matches; if none matches,
               // NoSuchElementException is thrown after the click was already logged, and prices
               // are not refetched.
               while(true) {
                  if (!iterator.hasNext()) {
                     throw new NoSuchElementException("Collection contains no element matching the predicate.");
                  }

                  DiscountOffer offer = (DiscountOffer)iterator.next();
                  if (offer.discountProfileId == this.index) {
                     offer.passengersNumber = 0;
                     break;
                  }
               }

               // Runs only after the matched offer's count is set to 0, so the refetch and button
               // updates see the changed selection.
               activity.fetchPropositionPrices(activity.getPropositions(), ViewUtils.copyList(CollectionUtils.toList(activity.selectedPropositions)), activity.selectedPromoCode);
               activity.updateReductionButton();
               activity.updatePayButton();
            }
            break;
         default:
            EditUserContactActivity contactActivity = (EditUserContactActivity)this.target;
            int flags = EditUserContactActivity.DEFAULT_FLAGS;
            HashMap<String, Object> fields = new HashMap<>();
            // R.string.PLACEHOLDER_EMAIL
            String email = contactActivity.getString(R.string.PLACEHOLDER_EMAIL);
            fields.put("extra-notify-contact-email", email);
            // R.string.LABEL_CONTACT_X
            String nameFormat = contactActivity.getString(R.string.LABEL_CONTACT_X);
            // The contact name fills the label format with index, and the same index is sent as
            // the count id; the uuid extra is left empty.
            fields.put("extra-notify-contact-name", StringFormats.format(nameFormat, this.index));
            fields.put("extra-notify-contact-uuid", "");
            fields.put("extra-notify-contact-count-id", this.index);
            Navigator.open(contactActivity, ScreenRegistry.editUserNotifyContactScreen, fields);
      }

   }
}
