/*
 * Stand-in for the support library's PreferenceViewHolder (preference-v7, served by no reachable
 * registry): finds views in a bound preference's view.
 */
package android.support.v7.preference;

import android.view.View;

public class PreferenceViewHolder {
    private final View itemView;

    PreferenceViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View findViewById(int id) {
        return itemView.findViewById(id);
    }
}
