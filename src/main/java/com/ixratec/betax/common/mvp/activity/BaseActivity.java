/*
 * Base activity that builds its screen from a subclass-supplied layout, then sets up ButterKnife,
 * a progress dialog and the subclass's own data in onCreate, and tears them down in onDestroy. On
 * KitKat and later it also makes the status bar translucent and tints it with a colour resource.
 * Subclasses supply getLayout and initData. onCreate inflates the layout before ButterKnife.bind
 * so the bound views exist, and sets context before initData so subclass setup can use it. Two
 * toolbar helpers install a Toolbar as the action bar whose navigation button calls onBackPressed.
 * initTitleBarWithActions also fills a centred title view that setTitleText later updates.
 */
package com.ixratec.betax.common.mvp.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.ixratec.betax.R;
import com.ixratec.betax.common.dialog.ProgressDialog;
import com.framelib.util.tool.StringTool;
import com.framelib.util.tool.glide.GlideUtils;

/**
 * 项目中的基础Activity，一般来说项目中的所有Activity都要继承于此类
 */

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set to this activity in onCreate only after the layout is installed and bound, so it is
     * still null while getLayout and initContentView run from onCreate.
     */
    protected Context context;
    /**
     * Kept so onDestroy can release the ButterKnife bindings; it is null until onCreate has bound
     * them.
     */
    private Unbinder unbinder;
    /**
     * Created in onCreate; onDestroy dismisses it and clears the field only when it is showing at
     * that moment.
     */
    protected ProgressDialog progressDialog;
    protected View contentView;
    /**
     * Centred title view found by initTitleBarWithActions; it stays null until that runs, and
     * setTitleText checks for that.
     */
    public TextView titleView;

    /**
     * 获取布局ID或View
     */
    public abstract Object getLayout();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * Changes only the translucent-status bit and leaves every other window flag as it was, then
     * writes the attributes back so the window picks up the change. For example, on=false ANDs the
     * flags with the complement of that bit, which clears it alone.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void setTranslucentFlag(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * 初始化布局
     */
    protected void initContentView() {
        // getLayout is called again for each check and cast, so it must return the same value
        // every time. A result that is neither an Integer id nor a View leaves contentView null
        // and sets no content.
        if (getLayout() instanceof Integer) {
            // With a null parent, the root's layout params are not resolved against any parent
            // view.
            contentView = LayoutInflater.from(this).inflate((int) getLayout(), null);
            setContentView(contentView);
        } else if (getLayout() instanceof View) {
            contentView = (View) getLayout();
            setContentView(contentView);
        }
    }

    /**
     * 设置Toolbar
     */
    protected Toolbar setupToolbar(int toolbarId, @Nullable String title) {
        Toolbar mToolbar = this.findViewById(toolbarId);
        // A null or empty title falls back to the app name. Because this reads context, it works
        // only once onCreate has set context, which is from initData onward.
        mToolbar.setTitle(TextUtils.isEmpty(title) ? context.getString(R.string.app_name) : title);
        mToolbar.setNavigationIcon(R.drawable.ic_back_arrow_normal);
        mToolbar.setTitleTextColor(getResources().getColor(R.color.color_fff));

        // Installs the toolbar as the action bar; getSupportActionBar below relies on this having
        // happened first.
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Removes the toolbar's relative start and end content insets.
        mToolbar.setContentInsetsRelative(0, 0);

        // The back arrow goes through onBackPressed, so a subclass that overrides onBackPressed
        // also controls the arrow.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        return mToolbar;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Below KitKat the translucent status flag is unavailable, so the status bar is left
        // untouched there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentFlag(true);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            //通知栏所需颜色
            tintManager.setStatusBarTintResource(R.color.color_00a1e9);
        }

        // The order matters: views must be installed before ButterKnife.bind looks them up, and
        // initData runs last so it sees bound views, context and the progress dialog.
        initContentView();
        unbinder = ButterKnife.bind(this);
        context = this;

        progressDialog = ProgressDialog.create(context);

        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unbinding is skipped when bind never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }

        GlideUtils.release(this);

        // A dialog that exists but is not showing keeps its reference here.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (contentView != null) {
            contentView = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Delegates with no right-side action. The title is an int resource id, boxed to Integer, so a
     * value of 0 or less gives an empty title.
     */
    protected void initTitleBar(int toolbar, int navigationIcon, int logo, int title) {
        initTitleBarWithActions(toolbar, navigationIcon, logo, title, null, null);
    }

    protected void initTitleBarWithActions(int toolbar, int navigationIcon, int logo,
            Object title, Object rText, View.OnClickListener onClickListener) {
        Toolbar mToolbar = this.findViewById(toolbar);
        // Only a positive resource id replaces the navigation icon; 0 keeps whatever icon the
        // toolbar already has.
        if (navigationIcon > 0) {
            mToolbar.setNavigationIcon(navigationIcon);
        }
        // Clears the activity title before the toolbar becomes the action bar; the visible title
        // text is set on the centred title view below.
        setTitle(null);
        // rText selects the right-side widget. A String is shown in toolbar_title, while any other
        // non-null value is cast to Integer and decoded as a drawable resource into iv_right.
        // onClickListener, if given, is attached to whichever widget was shown.
        if (rText != null) {
            if (rText instanceof String) {
                TextView tv = mToolbar.findViewById(R.id.toolbar_title);
                tv.setVisibility(View.VISIBLE);
                tv.setText((String) rText);
                if (onClickListener != null) {
                    tv.setOnClickListener(onClickListener);
                }
            } else {
                ImageView imgView = mToolbar.findViewById(R.id.iv_right);
                imgView.setVisibility(View.VISIBLE);
                Bitmap bmTitle = BitmapFactory.decodeResource(getResources(), (Integer) rText);
                imgView.setImageBitmap(bmTitle);
                if (onClickListener != null) {
                    imgView.setOnClickListener(onClickListener);
                }
            }
        }
        if (logo > 0) {
            // The logo id is applied as a content-description resource, not as an image.
            mToolbar.setLogoDescription(logo);
        }
        titleView = mToolbar.findViewById(R.id.toolbar_title_center);
        // An Integer above 0 is looked up as a string resource, while 0 or a negative value gives
        // empty text. Any non-Integer value is cast to String.
        if (title instanceof Integer) {
            Integer t = (Integer) title;
            if (t > 0) {
                titleView.setText(StringTool.getString(context, t));
            } else {
                titleView.setText("");
            }

        } else {
            titleView.setText((String) title);
        }

        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        mToolbar.setContentInsetsRelative(0, 0);

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Does nothing until initTitleBarWithActions has set titleView.
     */
    public void setTitleText(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
