/*
 * Checks a yes/no answer when clicked. A selection matching the expected answer shows the
 * marketing dialog for the container. Any other selection shows the marketing item's tip as HTML.
 */
package com.dallavel.nmns.mission;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.dallavel.nmns.mission.model.Marketing;

public final class RadioChoiceClickListener implements View.OnClickListener {
    public final MissionNavigationFragmentTest fragment;
    public final RadioButton yesButton;
    public final RadioButton noButton;
    public final String answer;
    public final ViewGroup container;
    public final Marketing marketing;

    public RadioChoiceClickListener(MissionNavigationFragmentTest fragment, RadioButton yesButton, RadioButton noButton, String answer, ViewGroup container, Marketing marketing) {
        this.fragment = fragment;
        this.yesButton = yesButton;
        this.noButton = noButton;
        this.answer = answer;
        this.container = container;
        this.marketing = marketing;
    }

    @Override
    public final void onClick(View view) {
        MissionNavigationFragmentTest f = this.fragment;
        RadioButton yes = this.yesButton;
        RadioButton no = this.noButton;
        String ans = this.answer;
        boolean yesChecked = yes.isChecked();
        boolean noChecked = no.isChecked();
        // Nothing happens when neither button is checked.
        if (yesChecked || noChecked) {
            // "Y" matches only when yes alone is checked, and "N" only when no alone is checked.
            // Both checked, a wrong choice, or any other answer value falls through to the tip;
            // for example, answer "Y" with no checked shows the tip.
            if ((yesChecked && !noChecked && ans.equals("Y")) || (!yesChecked && noChecked && ans.equals("N"))) {
                f.showMarketingDialog(container);
            } else {
                f.showHtmlDialog(marketing.getT_tip());
            }
        }

    }
}
