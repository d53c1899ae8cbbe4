/*
 * Holds a long set of display settings as boxed fields, so each unset value is null rather than a
 * primitive default, next to a WebView layout algorithm, a toolbar position, modal animation
 * resources, a listener list and a context. The constructor keeps the activity in the instance and
 * also writes it to the static ActivityHolder.activity, so each new instance replaces the activity
 * held there.
 */
package com.alrino.blinkrestaurant.api;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebSettings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization skips the two transient fields, and field initializers do not run on
 * deserialization, so a restored copy has a null listener list and a null context.
 */
public class ViewSettings implements Serializable {
    public Integer intSetting1;
    /**
     * Uses the WebView layout algorithm enum from android.webkit.WebSettings.
     */
    public WebSettings.LayoutAlgorithm layoutAlgorithm;
    public Float floatSetting1;
    public String stringSetting1;
    public Boolean boolSetting1;
    public String stringSetting2;
    public Integer intSetting2;
    public String stringSetting3;
    public Float floatSetting2;
    public String stringSetting4;
    public ToolbarPosition toolbarPosition;
    public String stringSetting5;
    public String stringSetting6;
    public String stringSetting7;
    public Boolean boolSetting2;
    public Integer intSetting3;
    public Float floatSetting3;
    public Integer intSetting4;
    public String stringSetting8;
    public Integer intSetting5;
    public Integer intSetting6;
    public Integer intSetting7;
    public Boolean boolSetting3;
    public Boolean boolSetting4;
    public Float floatSetting4;
    public Boolean boolSetting5;
    public String stringSetting9;
    public Boolean boolSetting6;
    public Integer intSetting8;
    public Boolean boolSetting7;
    public Integer intSetting9;
    public Boolean boolSetting8;
    public Integer intSetting10;
    public Boolean boolSetting9;
    public Float floatSetting5;
    public String stringSetting10;
    public Integer intSetting11;
    public Boolean boolSetting10;
    public Float floatSetting6;
    public String stringSetting11;
    public String stringSetting12;
    public Boolean boolSetting11;
    public Integer intSetting12;
    public Boolean boolSetting12;
    public Integer intSetting13;
    public Boolean boolSetting13;
    public Float floatSetting7;
    public Boolean boolSetting14;
    public Float floatSetting8;
    public String stringSetting13;
    public Boolean boolSetting15;
    public String stringSetting14;
    public Integer intSetting14;
    public Boolean boolSetting16;
    public Boolean boolSetting17;
    public Integer intSetting15;
    public Integer intSetting16;
    public Integer intSetting17;
    public Integer intSetting18;
    public Boolean boolSetting18;
    public Boolean boolSetting19;
    public Boolean boolSetting20;
    public Integer intSetting19;
    public String stringSetting15;
    public Integer intSetting20;
    public Boolean boolSetting21;
    public String stringSetting16;
    public Integer intSetting21;
    public Integer intSetting22;
    public String stringSetting17;
    public Integer intSetting23;
    public Boolean boolSetting22;
    public String stringSetting18;
    public Integer intSetting24;
    public Integer intSetting25;
    public String stringSetting19;
    public Integer intSetting26;
    public Integer intSetting27;
    public Integer intSetting28;
    public Integer intSetting29;
    public Integer intSetting30;
    public Integer intSetting31;
    public Boolean boolSetting23;
    public Boolean boolSetting24;
    public Boolean boolSetting25;
    public Integer intSetting32;
    public Boolean boolSetting26;
    public Boolean boolSetting27;
    public Boolean boolSetting28;
    public Boolean boolSetting29;
    public Boolean boolSetting30;
    public Boolean boolSetting31;
    public Boolean boolSetting32;
    public Boolean boolSetting33;
    public Boolean boolSetting34;
    public Boolean boolSetting35;
    public Boolean boolSetting36;
    public Boolean boolSetting37;
    public Boolean boolSetting38;
    public Boolean boolSetting39;
    public Integer intSetting33;
    public Boolean boolSetting40;
    public Integer[] intArraySetting;
    public Integer intSetting34;
    public Boolean boolSetting41;
    public Boolean boolSetting42;
    public Boolean boolSetting43;
    public Boolean boolSetting44;

    /**
     * Starts empty on construction; being transient, the listeners are never written out with the
     * settings.
     */
    public transient List<ViewListener> listeners = new ArrayList<ViewListener>();

    /**
     * The modal animation defaults come from AnimationRes on construction and are serialized like
     * the other settings.
     */
    public Integer modalEnterAnimValue = AnimationRes.modal_activity_open_enter;
    public Integer modalExitAnimValue = AnimationRes.modal_activity_open_exit;

    public final transient Context context;

    /**
     * The activity must be supplied up front, since the context is final.
     */
    public ViewSettings(Activity context) {
        this.context = context;
        ActivityHolder.activity = context;
    }
}
