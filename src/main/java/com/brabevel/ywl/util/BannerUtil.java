/*
 * Routes a tap on a banner: the map's "flag" chooses between an in-app page and the web page, and
 * "type" picks which detail screen opens, with the resource id or url passed as an extra. For two
 * of the in-app types, the banner map is also recorded through a learning-path DAO before
 * navigating. Those records go into databases whose names are prefixed with the current user's
 * phone number.
 */
package com.brabevel.ywl.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.brabevel.ywl.activity.ExampleExplainSelectPageActivity;
import com.brabevel.ywl.activity.ExcellentCourseDetailActivity;
import com.brabevel.ywl.activity.NewsHeadlinesDetailsActivity;
import com.brabevel.ywl.activity.OnlineHearingDetailActivity;
import com.brabevel.ywl.activity.WebActivity;
import com.brabevel.ywl.other.Constanst;

import java.util.HashMap;

public class BannerUtil {

      /**
       * These initial values take the phone number from when the class loads, so jump rebuilds
       * both names on every call to follow the current user.
       */
      private static String DB_NAME = Constanst.userPhoneNum + "_example_explain_learning_info.db";//数据库名字
      private static String TABLE_NAME = "exampleExplainLearning";//表名

      private static String DB_NAME1 = Constanst.userPhoneNum + "_online_hearing_learning_info.db";//数据库名字
      private static String TABLE_NAME1 = "onlineHearingLearning";//表名

      public static void jump(Context context, HashMap<String,Object> bannerData) {
          DB_NAME = Constanst.userPhoneNum + "_example_explain_learning_info.db";
          DB_NAME1 = Constanst.userPhoneNum + "_online_hearing_learning_info.db";
          // Appending "" turns a missing key into the text "null", which matches no branch, so
          // nothing opens.
          String flag = bannerData.get("flag") + "";//1 跳转外链 0 跳转应用内页面
          String type = bannerData.get("type") + "";// 0 新闻 1 在线偷听 2 播音主持 5 名师
          String hearingId = bannerData.get("id") + "";//资源id
          String hearingUrl =  bannerData.get("url") + "";//外链

          if ("0".equals(flag)) {
              // Any type other than 0, 1, 2 or 5 leaves the switch without opening anything.
              switch (type){
                  case "0":
                      Intent intentDetail = new Intent(context, NewsHeadlinesDetailsActivity.class);
                      intentDetail.putExtra("id", hearingId);
                      context.startActivity(intentDetail);
                      break;
                  case "1":
                      // The banner map is stored in the online-hearing table before the detail
                      // page opens, so it is saved even if the user backs out right away.
                      new LearningPathDao2(context, TABLE_NAME1, DB_NAME1).insert(bannerData);
                      Intent intent = new Intent(context, OnlineHearingDetailActivity.class);
                      intent.putExtra("url", hearingUrl);
                      context.startActivity(intent);
                      break;
                  case "2":
                      new LearningPathDao1(context, TABLE_NAME, DB_NAME).insert(bannerData);
                      Intent intentEplain = new Intent(context, ExampleExplainSelectPageActivity.class);
                      intentEplain.putExtra("id", hearingId);
                      context.startActivity(intentEplain);
                      break;
                  case "5":
                      Intent intentExcellent = new Intent(context, ExcellentCourseDetailActivity.class);
                      Bundle bundle = new Bundle();
                      // The course id goes in a bundle as a Serializable String, while the other
                      // branches use plain string extras.
                      bundle.putSerializable("courseId", hearingId);
                      intentExcellent.putExtras(bundle);
                      context.startActivity(intentExcellent);
                      break;
              }
          } else if ("1".equals(flag)) {
              // Only the url is passed here; the id and type are ignored for external links.
              Intent intent = new Intent(context, WebActivity.class);
              intent.putExtra("url", hearingUrl);
              context.startActivity(intent);
          }
      }
}
