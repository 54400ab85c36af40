/*
 * Builds a four-column grid whose entry list stays empty until the loader thread has filled the
 * platforms field. handleMessage then rebuilds the list from those platforms plus the dialog's
 * custom actions. The same list backs both the adapter and the click listener, so a position means
 * the same entry to both: platforms first, custom actions after them. Platform icons are plain
 * colored circles picked by platform name.
 */
package com.telvanex.business.share;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;

import java.util.ArrayList;

/**
 * The share panel's grid: the platforms, loaded off the main thread by PlatformLoaderThread
 * (message 1 says they are in), followed by the dialog's custom actions. Tapping a platform hands
 * it to the dialog; tapping a custom action runs its listener.
 */
class PlatformGridView extends GridView implements Handler.Callback {
   /** Written by PlatformLoaderThread before it sends message 1. */
   Platform[] platforms;

   private final ShareDialog dialog;
   private final ArrayList<Object> entries = new ArrayList<Object>();
   private final EntryAdapter adapter = new EntryAdapter();
   private final int iconSize;

   PlatformGridView(Context context, ShareDialog dialog) {
      super(context);
      this.dialog = dialog;
      float density = context.getResources().getDisplayMetrics().density;
      // 48 dp in pixels. For example, density 2.0 gives 96 px icons, and the same factor gives 24
      // px of row spacing.
      iconSize = (int) (48 * density);
      setNumColumns(4);
      setStretchMode(STRETCH_COLUMN_WIDTH);
      setVerticalSpacing((int) (12 * density));
      // The transparent selector removes the default highlight behind a tapped cell.
      setSelector(new ColorDrawable(Color.TRANSPARENT));
      setAdapter(adapter);
      setOnItemClickListener(new OnItemClickListener() {
         @Override
         public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Any entry that is not a Platform is taken as a custom action, because handleMessage
            // adds only these two kinds.
            Object entry = entries.get(position);
            if (entry instanceof Platform) {
               PlatformGridView.this.dialog.onPlatformSelected((Platform) entry);
            } else {
               ShareDialog.CustomAction action = (ShareDialog.CustomAction) entry;
               if (action.listener != null)
                  action.listener.onClick(view);
            }
         }
      });
      // Started last, after the adapter and the listener are set, so the result can be shown as
      // soon as it arrives.
      new PlatformLoaderThread(this).start();
   }

   @Override
   public boolean handleMessage(Message msg) {
      // Other message codes return false, which leaves them to the Handler's own handling.
      if (msg.what != 1)
         return false;
      entries.clear();
      if (platforms != null) {
         for (Platform platform : platforms) {
            // Null slots in the platform array are skipped, so the adapter never holds a null.
            if (platform != null)
               entries.add(platform);
         }
      }
      // The custom actions are read at this moment. Actions added to the dialog after the message
      // has arrived do not appear until the next rebuild.
      entries.addAll(dialog.customActions);
      adapter.notifyDataSetChanged();
      return true;
   }

   /** The name shown under a platform's icon. */
   static String labelOf(String name) {
      // Names not listed here, including the QQ platform that colorOf handles, show their raw
      // platform name.
      if (ShareHelper.sinaWeiboPlatform.equals(name))
         return "新浪微博";
      if (ShareHelper.qZonePlatform.equals(name))
         return "QQ空间";
      if (ShareHelper.wechatPlatform.equals(name))
         return "微信";
      if (ShareHelper.wechatMomentsPlatform.equals(name))
         return "朋友圈";
      if (ShareHelper.emailPlatform.equals(name))
         return "邮件";
      if (ShareHelper.shortMessagePlatform.equals(name))
         return "短信";
      return name;
   }

   private static int colorOf(String name) {
      if (ShareHelper.sinaWeiboPlatform.equals(name))
         return 0xffe6162d;
      if (ShareHelper.qZonePlatform.equals(name))
         return 0xfffece00;
      if (ShareHelper.wechatPlatform.equals(name) || ShareHelper.wechatMomentsPlatform.equals(name))
         return 0xff3eb135;
      if (ShareHelper.qqPlatform.equals(name))
         return 0xff12b7f5;
      return Color.GRAY;
   }

   private class EntryAdapter extends BaseAdapter {
      @Override
      public int getCount() {
         return entries.size();
      }

      @Override
      public Object getItem(int position) {
         return entries.get(position);
      }

      @Override
      public long getItemId(int position) {
         return position;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {
         // Every cell is a TextView built in this method, so the cast of a recycled view always
         // holds.
         TextView cell = (TextView) convertView;
         if (cell == null) {
            cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.setTextColor(Color.DKGRAY);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // The gap between icon and label is an eighth of the icon size, for example 12 px for
            // a 96 px icon.
            cell.setCompoundDrawablePadding(iconSize / 8);
         }
         Object entry = entries.get(position);
         Drawable icon;
         String label;
         if (entry instanceof Platform) {
            String name = ((Platform) entry).getName();
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(colorOf(name));
            icon = circle;
            label = labelOf(name);
         } else {
            ShareDialog.CustomAction action = (ShareDialog.CustomAction) entry;
            // A custom action without a bitmap gets a plain light gray square.
            icon = action.icon != null ? new BitmapDrawable(getResources(), action.icon) : new ColorDrawable(Color.LTGRAY);
            label = action.label;
         }
         // The bounds are set by hand because setCompoundDrawables uses a drawable's bounds as
         // given. A GradientDrawable without a set size has no intrinsic size to fall back on.
         icon.setBounds(0, 0, iconSize, iconSize);
         cell.setCompoundDrawables(null, icon, null, null);
         cell.setText(label);
         return cell;
      }
   }
}
