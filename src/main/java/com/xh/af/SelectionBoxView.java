/*
 * A row that shows a name, a value and one of three status icons (select arrow, delete, error),
 * inflated from a layout. The status is kept in selection_status. set() shows the matching icon
 * and hides the other two, ignores values other than the three constants and does nothing for a
 * repeat. The field starts at -1, so the first set() from init applies the icons, leaving a new
 * row in select status with an empty name and value. Name and value setters are protected; callers
 * use the set overloads or the exposed text views.
 */
package com.xh.af;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.util.R;

public class SelectionBoxView extends LinearLayout {
	/**
	 * The only codes set(int) accepts; any other int is ignored.
	 */
	public static final int SELECTIONBOX_STATUS_SELECT = 0;
	public static final int SELECTIONBOX_STATUS_DELETE = 1;
	public static final int SELECTIONBOX_STATUS_ERROR = 2;
	
	public SelectionBoxView(Context context) {
		super(context);

		mContext = context;
		init();
	}

	public SelectionBoxView(Context context, AttributeSet attrs) {
		super(context, attrs);

		mContext = context;
		init();
	}

	@SuppressLint("NewApi")
	public SelectionBoxView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		mContext = context;
		init();
	}

	private Context mContext = null;

	private TextView tv_selection_name = null;
	private TextView tv_selection_value = null;
	private View v_status = null;
	private ImageView icon_error = null;
	private ImageView icon_select = null;
	private ImageView icon_delete = null;

	/**
	 * -1 matches no status, so the first set(int) never takes the same-status early return.
	 */
	private int selection_status = -1;

	private void init() {
		View child = LayoutInflater.from(mContext).inflate(R.layout.af_selections_box_view, this);

		v_status = child.findViewById(R.id.af_ll_status_icon);
		icon_error = (ImageView) child.findViewById(R.id.af_iv_status_icon_error);
		icon_select = (ImageView) child.findViewById(R.id.af_iv_status_icon_arrow);
		icon_delete = (ImageView) child.findViewById(R.id.af_iv_status_icon_delete);
		
		tv_selection_name = (TextView) child.findViewById(R.id.af_tv_name);
		tv_selection_value = (TextView) child.findViewById(R.id.af_tv_value);

		set("", "", SELECTIONBOX_STATUS_SELECT);
	}
	
	public int getStatus() {
		return this.selection_status;
	}
	
	private boolean isSelectionStatusCorrect(int status) {
		boolean correct = status == SELECTIONBOX_STATUS_SELECT
				|| status == SELECTIONBOX_STATUS_DELETE
				|| status == SELECTIONBOX_STATUS_ERROR;
		return correct;
	}
	
	public void set(int status) {
		if (!isSelectionStatusCorrect(status)) {
			return;
		}
		
		// Icons already match the stored status, so a repeat leaves them as they are.
		if (status == selection_status)
			return;
		
		selection_status = status;

		if (selection_status == SELECTIONBOX_STATUS_SELECT) {
			icon_error.setVisibility(View.GONE);
			icon_select.setVisibility(View.VISIBLE);
			icon_delete.setVisibility(View.GONE);
		} else if (selection_status == SELECTIONBOX_STATUS_DELETE) {
			icon_error.setVisibility(View.GONE);
			icon_select.setVisibility(View.GONE);
			icon_delete.setVisibility(View.VISIBLE);
		} else if (selection_status == SELECTIONBOX_STATUS_ERROR) {
			icon_error.setVisibility(View.VISIBLE);
			icon_select.setVisibility(View.GONE);
			icon_delete.setVisibility(View.GONE);
		}
	}
	
	public void set(String value, int status) {
		// The value changes even when the status is rejected, since set(int) ignores only the
		// status.
		setValue(value);
		set(status);
	}

	public void set(String name, String value, int status) {
		// Name and value update first, so an invalid status leaves just the icons unchanged.
		setName(name);
		setValue(value);
		set(status);
	}

	protected void setName(String name) {
		tv_selection_name.setText(name);
	}

	public String getValue() {
		// Reads the displayed text, so it also reflects changes made through getValueTextView.
		return tv_selection_value.getText().toString();
	}

	protected void setValue(String value) {
		tv_selection_value.setText(value);
	}

	public TextView getNameTextView() {
		return tv_selection_name;
	}

	public TextView getValueTextView() {
		return tv_selection_value;
	}
	
	/**
	 * The container holding the three status icons.
	 */
	public View getStatusAreaView() {
		return v_status;
	}
}
