/*
 * Builds a prompt dialog in its constructor from a layout that is looked up by name at runtime.
 * When that lookup finds nothing (id 0), it uses a second, fallback layout instead. In the first
 * branch it wires the content, icon, message, progress, close and button views, orders two linear
 * layouts according to an int read through JsonUtil, and sizes the content and icon from the
 * screen metrics inside a full-screen transparent window. The fallback branch uses a centered
 * wrap-content window with a background resource, hides both buttons, and is the only branch that
 * finds the title, percent and progress-icon views. The click handlers installed here read
 * positiveListener and negativeListener at click time, so setPositiveButton and setNegativeButton
 * can attach or replace behaviour after construction.
 */
package app.pay.order;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ex.gkbb.vivo.R;

import java.text.DecimalFormat;

import app.pay.base.util.asset.Logger;
import app.config.asset.JsonUtil;
import app.toast.DensityUtil;
import app.codec.text.strings.decoder.StringDecryptorB;
import app.codec.text.strings.decoder.StringDecoder2;

/**
 * Every view field is filled during construction. Which fields end up non-null depends on which
 * layout branch ran, so later setters must cope with the other branch's fields being null.
 */
public class PromptDialog extends Dialog {


    public View positiveButton;
    public View negativeButton;
    public TextView titleView;
    public TextView messageView;
    public ImageView iconView;
    public ImageView closeButton;
    /**
     * Despite its name, this holds a resource id: the id of the view stored in values, which the
     * type-1 layout rule also uses as an anchor.
     */
    public int active;

    public LinearLayout contentLayout;
    public LinearLayout bottomLayout;
    /**
     * Found through the id in active; when layoutType is 0 it is positioned below the view whose
     * id is topLayoutId.
     */
    public LinearLayout values;
    public TextView progressText;
    /**
     * Both listeners start as null, so a visible button does nothing until a listener is set.
     */
    public View.OnClickListener positiveListener = null;
    public View.OnClickListener negativeListener = null;
    /**
     * Resource id of the view stored in bottomLayout, kept so that a RelativeLayout rule can
     * anchor values below it.
     */
    public int topLayoutId;
    public ImageView progressIcon;
    public TextView percentText;
    public int layoutType;

    /**
     * All work happens in initView. The message must not be null, because both branches call
     * message.length() on it.
     */
    public PromptDialog(Context context, final int progress, String message) {
        super(context);

        // Runs once, during construction. In the first branch requestWindowFeature is called
        // before setContentView, an order Android requires.
        initView(context, progress, message);

    }

    public void initView(Context context, final int progress, String message) {
        // getIdentifier returns 0 when no resource matches the name and type, and that 0 selects
        // the fallback branch at the else below.
        int layoutId = getContext().getResources().getIdentifier(
                StringDecryptorB.cacheMap(new byte[]{}, 98), StringDecoder2.cacheMap(new byte[]{}, 74),
                getContext().getPackageName());

        // layoutType decides which of the two linear layouts is placed below the other. Any value
        // other than 0 or 1 leaves both as the inflated layout placed them.
        layoutType = JsonUtil.getInt(StringDecryptorB.cacheMap(new byte[]{}, 126), StringDecryptorB.cacheMap(new byte[]{}, 93), 0);
        // Joins layoutType and progress into a single log line, so the chosen branch can be traced
        // in the logs.
        String layoutInfo = StringDecryptorB.cacheMap(new byte[]{}, 184) + layoutType + StringDecoder2.cacheMap(new byte[]{}, 85) + progress;
        Logger.log(StringDecoder2.cacheMap(new byte[]{}, 195), layoutInfo);


        if (layoutId > 0) {
            RelativeLayout rltRoot = (RelativeLayout) LayoutInflater.from(getContext()).inflate(layoutId, null);
            //内容
            final int contentId = getContext().getResources().getIdentifier(StringDecryptorB.cacheMap(new byte[]{}, 185),
                    StringDecryptorB.cacheMap(new byte[]{}, 74), getContext().getPackageName());
            // contentId and iconId are kept as locals because the layout rules further down anchor
            // the icon ABOVE contentId and the close button RIGHT_OF iconId.
            final int iconId = getContext().getResources().getIdentifier(StringDecryptorB.cacheMap(new byte[]{}, 253),
                    StringDecoder2.cacheMap(new byte[]{}, 188), getContext().getPackageName());
            this.contentLayout = rltRoot.findViewById(contentId);
            this.iconView = rltRoot.findViewById(iconId);
            this.messageView = rltRoot.findViewById(getContext().getResources().getIdentifier(StringDecryptorB.cacheMap(new byte[]{}, 76),
                    StringDecryptorB.cacheMap(new byte[]{}, 68), getContext().getPackageName()));

            this.progressText = rltRoot.findViewById(getContext().getResources().getIdentifier(StringDecryptorB.cacheMap(new byte[]{}, 226),
                    StringDecryptorB.cacheMap(new byte[]{}, 181), getContext().getPackageName()));

            this.positiveButton = rltRoot.findViewById(getContext().getResources().getIdentifier(StringDecryptorB.cacheMap(new byte[]{}, 42),
                    StringDecryptorB.cacheMap(new byte[]{}, 228), getContext().getPackageName()));

            this.negativeButton = rltRoot.findViewById(getContext().getResources().getIdentifier(StringDecryptorB.cacheMap(new byte[]{}, 239),
                    StringDecryptorB.cacheMap(new byte[]{}, 102), getContext().getPackageName()));
            this.closeButton = rltRoot.findViewById(getContext().getResources().getIdentifier(StringDecoder2.cacheMap(new byte[]{}, 181),
                    StringDecoder2.cacheMap(new byte[]{}, 182), getContext().getPackageName()));

            this.topLayoutId = getContext().getResources().getIdentifier(StringDecryptorB.cacheMap(new byte[]{}, 32),
                    StringDecryptorB.cacheMap(new byte[]{}, 230), getContext().getPackageName());
            this.active = getContext().getResources().getIdentifier(StringDecryptorB.cacheMap(new byte[]{}, 93),
                    StringDecryptorB.cacheMap(new byte[]{}, 234), getContext().getPackageName());
            // Both containers are found by ids that are also kept in fields, because those same
            // ids serve as anchors in the BELOW rules that follow.
            this.bottomLayout = rltRoot.findViewById(topLayoutId);
            this.values = rltRoot.findViewById(active);

            // Each new LayoutParams replaces the params the inflated XML gave. Afterwards only
            // match-parent width, wrap-content height, one BELOW rule and a top margin remain on
            // that view.
            if (layoutType == 0) {
                RelativeLayout.LayoutParams llLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                llLayout.addRule(RelativeLayout.BELOW, topLayoutId);
                llLayout.topMargin = DensityUtil.dp(context, 10.0F);
                this.values.setLayoutParams(llLayout);
            } else if (layoutType == 1) {
                RelativeLayout.LayoutParams llLayoutBottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                llLayoutBottom.addRule(RelativeLayout.BELOW, active);
                llLayoutBottom.topMargin = DensityUtil.dp(context, 10.0F);
                this.bottomLayout.setLayoutParams(llLayoutBottom);
            }


            // Progress is skipped when zero or negative. Otherwise it is divided by 100.0 before
            // formatting, so a progress of 1999 becomes 19.99 and the pattern then fixes the
            // digits shown.
            if (progress > 0) {
                DecimalFormat dFormat = new DecimalFormat(StringDecoder2.cacheMap(new byte[]{}, 1));
                if (this.progressText != null) {
                    String scheduleText = dFormat.format(progress / 100.0) + StringDecoder2.cacheMap(new byte[]{}, 118);
                    this.progressText.setText(scheduleText);
                }
            }

            // An empty message leaves the inflated text as it is; a null message throws here.
            if (message.length() > 0) {
                if (messageView != null) {
                    messageView.setText(message);
                    //开启横向滚动
                    messageView.setHorizontallyScrolling(true);
                    messageView.setMarqueeRepeatLimit(-1);
                    messageView.setClickable(true);
                    messageView.setFocusableInTouchMode(true);
                    messageView.requestFocus();
                    // Tapping the message asks for focus again, which brings back the scrolling
                    // after focus has moved to another view.
                    messageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            messageView.setClickable(true);
                            messageView.setFocusableInTouchMode(true);
                            messageView.requestFocus();
                        }
                    });
                }

            }


            // No null check is made here, so this layout must contain the close, positive and
            // negative views, or construction fails.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // The handler reads positiveListener at click time, not at wiring time, so a listener
            // stored later by setPositiveButton takes effect without rewiring.
            this.positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveListener != null) {
                        positiveListener.onClick(v);
                    }
                }
            });

            this.negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (negativeListener != null) {
                        negativeListener.onClick(v);
                    }
                }
            });

            //获取手机的宽度和高度
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // These metrics are in pixels for the current orientation. Comparing width with height
            // below decides between the landscape and portrait sizing.
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int deviceWidth = displayMetrics.widthPixels;
            int devicesHeight = displayMetrics.heightPixels;


            //icon大小
            int iconSize = DensityUtil.dp(getContext(), 60.0F);

            //内容宽度，高度，默认高度
            int viewWidth = deviceWidth;
            int viewHeight = devicesHeight;
            // defHeight is the preferred content height. In landscape it is capped by the screen
            // height; in portrait it is used as it stands.
            int defHeight = DensityUtil.dp(getContext(), 350.0F);

            String devicesParams = StringDecoder2.cacheMap(new byte[]{}, 3) +
                    defHeight + StringDecryptorB.cacheMap(new byte[]{}, 242) + deviceWidth + StringDecoder2.cacheMap(new byte[]{}, 60) + devicesHeight;
            Logger.log(StringDecoder2.cacheMap(new byte[]{}, 253), devicesParams);

            // Landscape example with a 2340x1080 screen, where dp(60) gives 180 and dp(350) gives
            // 1050. viewHeight becomes 1050, so the content is 870 wide and 840 tall, and the icon
            // is 1050-2*210=630 wide and 180 tall.
            if (viewWidth > viewHeight) { //横屏

                // The default height replaces the screen height only when it fits. On a shorter
                // screen the full screen height stays and the content shrinks with it.
                if (defHeight <= viewHeight) {
                    viewHeight = defHeight;
                }
                int contentSize = viewHeight - iconSize;
                RelativeLayout.LayoutParams cllLayout = new RelativeLayout.LayoutParams(contentSize, contentSize - DensityUtil.dp(getContext(), 10.0F));
                // A negative bottom margin of one icon height shifts the centered content box
                // within its parent, which leaves room for the icon placed above it.
                cllLayout.bottomMargin = -iconSize;
                cllLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
                this.contentLayout.setLayoutParams(cllLayout);

                String layoutText = StringDecoder2.cacheMap(new byte[]{}, 66) + viewHeight;
                Logger.log(StringDecoder2.cacheMap(new byte[]{}, 192), layoutText);

                String layoutSize = StringDecryptorB.cacheMap(new byte[]{}, 231) + iconSize;
                Logger.log(StringDecryptorB.cacheMap(new byte[]{}, 117), layoutSize);



                int margin = DensityUtil.dp(getContext(), 70.0F);
                // The icon width follows the capped height rather than the screen width, so the
                // icon stays in proportion to the square-ish content box.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(viewHeight - margin * 2, iconSize);
                // With the icon ABOVE the content, a negative bottom margin pulls it down so that
                // it overlaps the content's top edge.
                layoutParams.bottomMargin = DensityUtil.dp(getContext(), -34.0F);
                layoutParams.topMargin = DensityUtil.dp(getContext(), 10.0F);
                layoutParams.addRule(RelativeLayout.ABOVE, contentId);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                this.iconView.setLayoutParams(layoutParams);

                int closeSize = DensityUtil.dp(getContext(), 40.0F);
                RelativeLayout.LayoutParams pLayoutParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
                // The close button sits just right of the icon, 10 units in, and is 40 units
                // square, so it moves whenever the icon moves.
                pLayoutParams.addRule(RelativeLayout.RIGHT_OF, iconId);
                pLayoutParams.leftMargin = DensityUtil.dp(getContext(), 10.0F);
                pLayoutParams.topMargin = DensityUtil.dp(getContext(), 18.0F);
                this.closeButton.setLayoutParams(pLayoutParams);

            } else {
                // In portrait the content fills the width minus 30 units on each side, at a fixed
                // height of defHeight, centered. The icon spans the width minus 70 units on each
                // side and overlaps the content by 22 units.
                int contentMargin = DensityUtil.dp(getContext(), 30.0F);
                RelativeLayout.LayoutParams cllLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, defHeight);
                cllLayout.rightMargin = contentMargin;
                cllLayout.leftMargin = contentMargin;
                cllLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
                this.contentLayout.setLayoutParams(cllLayout);


                int iconMargin = DensityUtil.dp(getContext(), 70.0F);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, iconSize);
                layoutParams.rightMargin = iconMargin;
                layoutParams.leftMargin = iconMargin;
                layoutParams.bottomMargin = DensityUtil.dp(getContext(), -22.0F);

                layoutParams.addRule(RelativeLayout.ABOVE, contentId);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                this.iconView.setLayoutParams(layoutParams);

            }
            // Must come before setContentView, because Android throws if a window feature is
            // requested once content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            setContentView(rltRoot, params);

            Window window = this.getWindow();
            if (window != null) {
                // Removing the dim and giving the window a transparent background means only the
                // inflated root is visible. Match-parent size lets the root's own centering decide
                // where the dialog appears.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0.0f);
            }
        } else {

            // Fallback path: the window wraps its content and is centered, and a layout found by
            // another name is inflated.
            String packageName = context.getPackageName();

            Window window = this.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);


            int layoutIdx = context.getResources().getIdentifier(
                    StringDecoder2.cacheMap(new byte[]{}, 93), StringDecryptorB.cacheMap(new byte[]{}, 44), context.getPackageName());
            ViewGroup textEntryView = (ViewGroup) LayoutInflater.from(context).inflate(layoutIdx, null);
            // This view is referenced through the generated R class rather than by name, and it is
            // cast and written to without a null check, so the fallback layout must contain it.
            TextView textView = (TextView) textEntryView.findViewById(R.id.txt_kfdh);
            textView.setText(StringDecryptorB.cacheMap(new byte[]{}, 212));
            setContentView(textEntryView);

            int backgroundId = context.getResources().getIdentifier(StringDecoder2.cacheMap(new byte[]{}, 57),
                    StringDecryptorB.cacheMap(new byte[]{}, 146), packageName);

            // A background id that getIdentifier could not resolve would be 0 here.
            getWindow().setBackgroundDrawableResource(backgroundId);

            // Same scaling as the first branch: progress/100.0 is formatted and a suffix is
            // appended. The pattern and suffix come from different cacheMap calls than the ones
            // above.
            if (progress > 0) {
                DecimalFormat dFormat = new DecimalFormat(StringDecryptorB.cacheMap(new byte[]{}, 188));
                TextView scheduleView = this.findViewById(context.getResources().getIdentifier(
                        StringDecoder2.cacheMap(new byte[]{}, 23), StringDecoder2.cacheMap(new byte[]{}, 246), context.getPackageName()));
                if (scheduleView != null) {
                    String scheduleText = dFormat.format(progress / 100.0) + StringDecryptorB.cacheMap(new byte[]{}, 86);
                    scheduleView.setText(scheduleText);
                }

            }

            if (message.length() > 0) {
                // this.findViewById searches the view set by setContentView just above, so these
                // lookups must stay after that call.
                TextView txtMessage = this.findViewById(context.getResources().getIdentifier(
                        StringDecryptorB.cacheMap(new byte[]{}, 119), StringDecryptorB.cacheMap(new byte[]{}, 95), context.getPackageName()));
                if (txtMessage != null) {
                    //开启横向滚动
                    txtMessage.setHorizontallyScrolling(true);
                    txtMessage.setMarqueeRepeatLimit(-1);
                    txtMessage.setClickable(true);
                    txtMessage.setFocusableInTouchMode(true);
                    txtMessage.requestFocus();
                    txtMessage.setText(message);
                }

            }


            // percentText and progressIcon are assigned only in this branch, so setProgress shows
            // nothing when the first layout was used.
            this.percentText = this.findViewById(context.getResources().getIdentifier(
                    StringDecoder2.cacheMap(new byte[]{}, 204), StringDecryptorB.cacheMap(new byte[]{}, 148), context.getPackageName()));

            this.progressIcon = this.findViewById(context.getResources().getIdentifier(
                    StringDecoder2.cacheMap(new byte[]{}, 146), StringDecoder2.cacheMap(new byte[]{}, 60), context.getPackageName()));


            // Unlike in the first branch, the close view here is optional: when it is missing,
            // there is simply no close handler.
            ImageView closeedButton = (ImageView) this.findViewById(context.getResources().getIdentifier(
                    StringDecoder2.cacheMap(new byte[]{}, 233), StringDecoder2.cacheMap(new byte[]{}, 78), context.getPackageName()));
            if (closeedButton != null) {
                closeedButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }

            positiveButton = this.findViewById(context.getResources().getIdentifier(StringDecryptorB.cacheMap(new byte[]{}, 115),
                    StringDecryptorB.cacheMap(new byte[]{}, 61), context.getPackageName()));
            if (positiveButton != null) {
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (positiveListener != null) {
                            positiveListener.onClick(v);
                        }

                    }
                });
            }
            // Both buttons start hidden in this layout. Only setPositiveButton or
            // setNegativeButton with a non-null listener makes one visible.
            positiveButton.setVisibility(View.GONE);


            negativeButton = this.findViewById(context.getResources().getIdentifier(StringDecryptorB.cacheMap(new byte[]{}, 224),
                    StringDecryptorB.cacheMap(new byte[]{}, 235), context.getPackageName()));
            if (negativeButton != null) {
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (negativeListener != null) {
                            negativeListener.onClick(v);
                        }

                    }
                });
            }
            negativeButton.setVisibility(View.GONE);


            // titleView is assigned only here, so setTitle has no visible effect on the first
            // layout.
            this.titleView = this.findViewById(context.getResources().getIdentifier(StringDecryptorB.cacheMap(new byte[]{}, 28),
                    StringDecoder2.cacheMap(new byte[]{}, 5), context.getPackageName()));
        }
    }

    /**
     * Static accessors that return the fields as they stand. For the layout branch that did not
     * assign a field, they return null.
     */
    public static TextView getMessageView(PromptDialog promptDialog) {
        return promptDialog.messageView;
    }


    public static View.OnClickListener getNegativeListener(PromptDialog promptDialog) {
        return promptDialog.negativeListener;
    }


    public static View.OnClickListener getPositiveListener(PromptDialog promptDialog) {
        return promptDialog.positiveListener;
    }


    /**
     * Writes only into the custom title view and does not call super, so the window's own title is
     * left untouched. Empty titles are ignored and a null title throws.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (title.length() > 0) {
            if (this.titleView != null) {
                this.titleView.setText(title);
            }
        }
    }


    /**
     * schedule is a fraction; 0.456 gives (int)45.6 = 45, truncated rather than rounded, between
     * two decoded strings. Values of zero or less change nothing, and a successful call also
     * reveals progressIcon.
     */
    public void setProgress(float schedule) {
        if (schedule > 0 && this.percentText != null) {
            String text = StringDecoder2.cacheMap(new byte[]{}, 65) + ((int) (100 * schedule)) + StringDecoder2.cacheMap(new byte[]{}, 250);
            this.percentText.setText(text);
            this.percentText.setVisibility(View.VISIBLE);
            this.progressIcon.setVisibility(View.VISIBLE);
        }
    }


    /**
     * A null listener hides the button and a non-null one shows it. The listener is stored for the
     * click handler wired in initView, and positiveButton must already be non-null.
     */
    public void setPositiveButton(View.OnClickListener listener) {
        int visibility = View.VISIBLE;
        if (listener == null) {
            // 如果没有事件，则不显示按钮
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }
        this.positiveButton.setVisibility(visibility);
        this.positiveListener = listener;
    }

    /**
     * Mirrors setPositiveButton for the negative button: visibility follows whether a listener is
     * present, and the stored listener is read at click time.
     */
    public void setNegativeButton(View.OnClickListener listener) {
        int visibility = View.VISIBLE;
        if (listener == null) {
            // 如果没有事件，则不显示按钮
            visibility = View.GONE;
        } else {
            visibility = View.VISIBLE;
        }
        this.negativeButton.setVisibility(visibility);
        this.negativeListener = listener;
    }


}
