/*
 * Inflates one of several card layouts into a given parent and fills its texts and images,
 * choosing both the layout and the binding by an integer kind stored in variant. Each constructor
 * sets context, variant and rootView before it calls bindDetails or bindTexts, which switch on
 * variant again to decide which views to look up. Those methods therefore rely on all three fields
 * being set first. Every path except kind 6 in the first constructor clears the parent and adds
 * the new view itself. The message constructor fixes variant at 5 and binds its icon and message
 * directly.
 */
package app.passview;

import C.P_2;


import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import config.AppConfig;

import io.ralbetia.ralbetia_android_design_system_module.pui2.puitextview.PUITextviewCard;
import io.ralbetia.ralbetia_android_design_system_module.pui2.puitextview.PUITextviewCardSecondary;
import io.ralbetia.ralbetia_android_design_system_module.pui2.puitextview.PUITextviewLabel;
import io.ralbetia.ralbetia_android_design_system_module.pui2.puitextview.PUITextviewLink;
import io.ralbetia.ralbetia_android_design_system_module.pui2.puitextview.PUITextviewText;
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewDescription;
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewSimple;
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewTag;

import views.ViewUtils;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public final class PassCardView {
  public final View rootView;
  public final Context context;
  /**
   * Kind passed at construction; bindDetails and bindTexts branch on it rather than taking it as
   * an argument.
   */
  public final int variant;

  public PassCardView(Context context, ViewGroup parent,  int kind) {
    this.variant = kind;
      switch(kind){
          default: {
              View view;
              this.context = context;

              // With attachToRoot false the parent only supplies layout params, so the old
              // children are removed and the view is added explicitly below.
              view = LayoutInflater.from(context).inflate(R.layout.pass_card_default, parent, false);

              this.rootView = view;
              parent.removeAllViews();
              parent.addView(this.rootView);
          } break;

          case 6: {
              View view;
              this.context = context;

              // With attachToRoot true the inflater appends the layout without clearing the
              // parent's other children and returns the parent itself, so here rootView is the
              // parent and later lookups search all of its children.
              view = LayoutInflater.from(context).inflate(R.layout.pass_card_payment_info, parent, true);

              this.rootView = view;
              // Kind 6 falls into bindDetails' default branch, which fills the payment solution
              // name and the optional support link.
              this.bindDetails();
          } break;

          case 4: {
              View view;
              this.context = context;

              view = LayoutInflater.from(context).inflate(R.layout.pass_card_server_tag, parent, false);

              this.rootView = view;
              parent.removeAllViews();
              parent.addView(this.rootView);
              // Kind 4 takes bindDetails' case 4 branch and only styles the server tag.
              this.bindDetails();
          } break;
      };
  }

  public PassCardView(Context context, ConstraintLayout parent, String title, String name, int kind) {
    this.variant = kind;
      // Only the layout depends on kind here; bindTexts branches again, so kind 1 gets the
      // cancellation-feedback binding on the text layout, and any other kind, 7 included, gets the
      // pass-recap binding.
      switch(kind){
          case 7: {
              View view;
              this.context = context;

              view = LayoutInflater.from(context).inflate(R.layout.pass_card_kind, parent, false);
              this.rootView = view;
              parent.removeAllViews();
              parent.addView(this.rootView);
              this.bindTexts(title, name);
          } break;

          default: {
              View view;
              this.context = context;

              view = LayoutInflater.from(context).inflate(R.layout.pass_card_text, parent, false);

              this.rootView = view;
              parent.removeAllViews();
              parent.addView(this.rootView);
              this.bindTexts(title, name);
          } break;
      };
  }

  public PassCardView(Context context, LinearLayout parent, String message) {
      super();
      // Variant 5 marks the message card; this constructor calls neither bind method.
      this.variant = 5;

      this.context = context;

      View view = LayoutInflater.from(context).inflate(R.layout.pass_card_message, parent, false);

      this.rootView = view;
      parent.removeAllViews();
      parent.addView(this.rootView);
      Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_message);
      // Throws right away if the message icon resource couldn't be loaded, before any tinting or
      // binding.
      Intrinsics.checkNotNull(drawable);

      // The tint goes on the wrapped copy; the image view gets the original drawable.
      Drawable wrapped = P_2.g1(drawable).mutate();
      ContextCompat.getColor(context, R.color.pui_text_disabled);
      DrawableCompat.setTint(wrapped, ContextCompat.getColor(context, R.color.pui_text_disabled));

      ((ImageView) this.rootView.findViewById(R.id.imageView_empty_state)).setImageDrawable(drawable);
      PUITextviewDescription description = this.rootView.findViewById(R.id.tv_paypal_detail_information);
      description.setText(message);
  }

  /**
   * Kind 4 only applies the tag style to the server name view. Every other kind fills the payment
   * solution name from a template and, when configured, adds a support link.
   */
  public final void bindDetails() {
      int kind = this.variant;
      View view = this.rootView;
      switch(kind){
          default: {
              TextView nameView = (TextView)view.findViewById(R.id.tv_payment_solution_name);
              Context context = this.context;
              String format = context.getString(R.string.TEXT_PAYMENT_SOLUTION_NAME);
              nameView.setText((CharSequence)String.format(format, "Sample Transit"));
              String supportInfo = AppConfig.instance.settings.supportInfo;
              // The support link text and listener are set only when the configured support info
              // is non-empty; otherwise the link view keeps what the layout defines.
              if (ViewUtils.isNotEmpty(supportInfo)) {
                  ((PUITextviewLink) view.findViewById(R.id.tv_support_title)).setText((CharSequence) context.getString(R.string.ACTION_SUPPORT_LINK));
                  ((PUITextviewLink) view.findViewById(R.id.tv_support_title)).setOnClickListener(new com.stripe.android.stripe3ds2.views.a_2(supportInfo, 23, this));
              }
          } break;
          case 4: {
              PUITextviewTag tag = (PUITextviewTag)view.findViewById(R.id.tv_current_server_name);
              ViewUtils.applyTagStyle(tag);
          } break;
      };
  }

    /**
     * Kind 1 fills the cancellation feedback title and message. Every other kind shows the bulb
     * icon, puts the title into the recap template and into the pass title card, and shows name as
     * the pass id.
     */
    public final void bindTexts(String title, String name) {
        int kind = this.variant;
        View view = this.rootView;
        switch (kind) {
            default:
                Drawable drawable = ContextCompat.getDrawable(this.context, R.drawable.ic_bulb);
                ImageView imageView = (ImageView) view.findViewById(R.id.l_iv_bulb);
                imageView.setImageDrawable(drawable);
                TextView textView = (PUITextviewSimple) view.findViewById(R.id.tv_recap_information);
                Context context = this.context;
                String string = context.getString(R.string.TEXT_PASS_RECAP);
                // String.format puts title into the recap template; a template with no format
                // specifier shows as is and ignores title.
                textView.setText((CharSequence) String.format(string, title));
                PUITextviewCard textviewCard = (PUITextviewCard) view.findViewById(R.id.tv_pass_title);
                textviewCard.setText(title);
                PUITextviewCard textviewCard2 = (PUITextviewCard) view.findViewById(R.id.tv_pass_title);
                // The card style is applied after the text, to the same pass title view.
                ViewUtils.applyCardStyle(textviewCard2);
                PUITextviewCardSecondary textviewCardSecondary = (PUITextviewCardSecondary) this.rootView.findViewById(R.id.tv_pass_id);
                textviewCardSecondary.setText(name);
                break;
            case 1:
                PUITextviewLabel textviewLabel = (PUITextviewLabel) view.findViewById(R.id.tv_cancellation_feedback_title);
                ViewUtils.applyLabelStyle(textviewLabel);
                PUITextviewLabel textviewLabel2 = (PUITextviewLabel) view.findViewById(R.id.tv_cancellation_feedback_title);
                textviewLabel2.setText(title);
                PUITextviewLabel textviewLabel3 = (PUITextviewLabel) view.findViewById(R.id.tv_cancellation_feedback_title);
                // Setting the bold typeface last means it replaces any typeface that the label
                // style set on the title.
                textviewLabel3.setTypeface(Typeface.DEFAULT_BOLD);
                PUITextviewText textviewText = (PUITextviewText) view.findViewById(R.id.tv_cancellation_feedback_message);
                // The message view gets the same label style as the title, but not the bold
                // typeface.
                ViewUtils.applyLabelStyle(textviewText);
                PUITextviewText textviewText2 = (PUITextviewText) view.findViewById(R.id.tv_cancellation_feedback_message);
                textviewText2.setText(name);
                break;
        }
    }
}
