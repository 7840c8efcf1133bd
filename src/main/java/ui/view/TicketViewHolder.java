/*
 * Holds one discount ticket row view, whose listener is read by the row's click handler. It fills
 * the row's amount and label text views from a Discount2, formatting each according to the
 * discount profile type.
 */
package ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import A0.Texts;

import app.util.CompatUtils;

import app.checkout.ui.ScreenCallback;

import config.AppConfig;

import app.model.Discount2;
import app.model.DiscountType;

import g3.StringFormats;

import kotlin.NoWhenBranchMatchedException;
import io.ralbetia.padamvx.R;

public final class TicketViewHolder extends RecyclerView.ViewHolder {
   public final View root;
   public final ScreenCallback listener;
   public final boolean enabled;

   public TicketViewHolder(View root, ScreenCallback listener, boolean enabled) {
      super(root);
      this.root = root;
      this.listener = listener;
      this.enabled = enabled;
   }

   /**
    * Subtraction types show discountedPrice formatted with the configured currency; percentage
    * types show totalDiscount as a float behind a minus sign, so 3 is formatted from the text 3.0
    * and prefixed with -.
    */
   public final void bindAmount(Discount2 discount) {
      TextView amountView = (TextView)this.root.findViewById(R.id.tv_ticket_amount);
      DiscountType type = discount.discountProfile.type;
      String amount;
      switch(type) {
         case SUBSTRACTION:
            amount = String.valueOf(discount.discountedPrice);
            amount = CompatUtils.formatPrice(amount, AppConfig.currency());
            break;
         case PERCENTAGE:
            amount = String.valueOf((float)discount.totalDiscount);
            amount = Texts.concat("-", CompatUtils.formatPrice(amount, AppConfig.currency()));
            break;
         // A type other than the two handled throws NoWhenBranchMatchedException, and a null type
         // makes the switch throw NullPointerException.
         default:
            throw new NoWhenBranchMatchedException();
      }

      amountView.setText((CharSequence)amount);
   }

   public final void bindLabel(Discount2 discount) {
      TextView labelView = (TextView)this.root.findViewById(R.id.tv_ticket_label);
      DiscountType type = discount.discountProfile.type;
      String label;
      switch(type) {
         case SUBSTRACTION:
            // Subtraction names are used as format patterns filled with the passenger count, while
            // percentage names have " x" and the count appended, so the name Student with 2
            // passengers becomes Student x2.
            label = StringFormats.format(discount.discountProfile.name, discount.passengers);
            break;
         case PERCENTAGE:
            label = discount.discountProfile.name + " x" + discount.passengers;
            break;
         default:
            throw new NoWhenBranchMatchedException();
      }

      labelView.setText((CharSequence)label);
   }
}
