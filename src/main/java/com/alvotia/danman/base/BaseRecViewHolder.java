/*
 * A RecyclerView view holder that adds nothing of its own; both constructors pass only the item
 * view to the base holder.
 */
package com.alvotia.danman.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseRecViewHolder extends RecyclerView.ViewHolder {
    public BaseRecViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public BaseRecViewHolder(@NonNull View itemView, boolean flag) {
        super(itemView);
    }
}
