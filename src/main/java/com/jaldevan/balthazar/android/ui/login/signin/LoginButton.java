/*
 * Custom login button: a FrameLayout that inflates its own layout, paints a rounded-corner
 * background tinted with a configured color, and shows an icon and a text. Constructors that
 * receive XML attributes read them into fields first, and initView then applies those fields, so
 * readAttributes has to precede initView.
 */
package com.jaldevan.balthazar.android.ui.login.signin;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;

public class LoginButton extends FrameLayout {

	@ColorInt
	private static final int DEFAULT_BACKGROUND_COLOR = 0;

	@BindView(R.id.login_button_icon_imageview)
	ImageView iconImageView;
	@BindView(R.id.login_button_textview)
	TextView textView;

	@ColorInt
	private int backgroundColor;
	private Drawable iconDrawable;
	private String buttonText = "";

	public LoginButton(Context context) {
		super(context);
		backgroundColor = DEFAULT_BACKGROUND_COLOR;
		initView(context);
	}

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(attrs);
		initView(context);
	}

	public LoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		readAttributes(attrs);
		initView(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public LoginButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		readAttributes(attrs);
		initView(context);
	}

	private void readAttributes(AttributeSet attrs) {
		TypedArray arrAttr = getContext().obtainStyledAttributes(attrs, R.styleable.LoginButton);
		// Attributes are read by position in the LoginButton styleable array: index 1 as a color,
		// 0 as a drawable and 2 as a string. getString returns null when the attribute is absent.
		backgroundColor = arrAttr.getColor(1, DEFAULT_BACKGROUND_COLOR);
		iconDrawable = arrAttr.getDrawable(0);
		buttonText = arrAttr.getString(2);
		// recycle hands the TypedArray back to the framework once its values have been copied into
		// fields.
		arrAttr.recycle();
	}

	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_login_button, this, true);
		// Binding must follow inflation, since the views are found inside the layout just
		// inflated.
		ButterKnife.bind(this, this);

		Drawable backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.shape_rounded_corners);
		// SRC_ATOP paints backgroundColor over the shape while keeping its rounded outline.
		backgroundDrawable.setColorFilter(backgroundColor, PorterDuff.Mode.SRC_ATOP);
		setBackground(backgroundDrawable);

		iconImageView.setImageDrawable(iconDrawable);

		textView.setText(buttonText);
	}

}
