/*
 * Lets each list adapter show state rows by placing marker objects in its own item list. The
 * adapter calls getViewType on each item, where -1 means "not a marker, use your own type"; create
 * then picks the layout and bind fills it from the marker. The constructor is private, so holders
 * are made only through create.
 */
package io.talrivo.AdapterUtil;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import io.talrivo.ObjectUtil.EmptyObject;
import io.talrivo.ObjectUtil.InternetObject;
import io.talrivo.ObjectUtil.ProgressObject;
import io.talrivo.R;

/**
 * The rows every list adapter shares: empty (EmptyObject), no connection (InternetObject, with
 * try-again) and progress (ProgressObject).
 */
class StatusHolder extends RecyclerView.ViewHolder {

    //View Types, apart from the adapters' own
    static final int EMPTY = 101, INTERNET = 102, PROGRESS = 103;

    private ImageView imageIcon;
    private TextView txtTitle, txtTagline, txtTryAgain;

    /**
     * Views missing from a layout come back null; the progress layout is never filled, so its
     * holder does not use them.
     */
    private StatusHolder(View view) {
        super(view);
        imageIcon = (ImageView) view.findViewById(R.id.image_icon);
        txtTitle = (TextView) view.findViewById(R.id.txt_title);
        txtTagline = (TextView) view.findViewById(R.id.txt_tagline);
        txtTryAgain = (TextView) view.findViewById(R.id.txt_try_again);
    }

    /**
     * The view type of a status object, or -1 for any other object.
     */
    static int getViewType(Object object) {
        if (object instanceof EmptyObject) {
            return EMPTY;
        } else if (object instanceof InternetObject) {
            return INTERNET;
        } else if (object instanceof ProgressObject) {
            return PROGRESS;
        }
        // -1 is outside 101–103 and outside the adapters' own types, 0 and 1, so it cannot be
        // mistaken for a real type.
        return -1;
    }

    static StatusHolder create(ViewGroup parent, int viewType) {
        // For example, 101 or 102 inflates item_status and 103 inflates item_progress.
        int layout = viewType == PROGRESS ? R.layout.item_progress : R.layout.item_status;
        return new StatusHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    /**
     * tryAgain handles the no-connection row's try-again tap.
     */
    void bind(Object object, View.OnClickListener tryAgain) {
        // A ProgressObject matches neither branch, so a progress row has nothing to fill.
        if (object instanceof EmptyObject) {
            EmptyObject emptyObject = (EmptyObject) object;
            txtTitle.setText(emptyObject.getTitle());
            txtTagline.setText(emptyObject.getTagline());
            // Zero is never a valid Android resource id, so it means "no icon" and the icon view
            // is hidden.
            if (emptyObject.getIcon() != 0) {
                imageIcon.setImageResource(emptyObject.getIcon());
                imageIcon.setVisibility(View.VISIBLE);
            } else {
                imageIcon.setVisibility(View.GONE);
            }
        } else if (object instanceof InternetObject) {
            InternetObject internetObject = (InternetObject) object;
            txtTitle.setText(internetObject.getTitle());
            txtTagline.setText(internetObject.getDescription());
            txtTryAgain.setVisibility(View.VISIBLE);
            // The listener is set on every bind, so a recycled row calls the hook of the adapter
            // now binding it.
            txtTryAgain.setOnClickListener(tryAgain);
        }
    }
}
