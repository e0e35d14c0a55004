/*
 * Reports user actions to the MobclickAgent analytics library, grouped by screen. Each nested
 * static class fixes one event id in EVENT_NAME and routes its public methods through a private
 * onEvent. That onEvent calls MobclickAgent.onEvent with the Context, that id and a label string.
 * For the named actions, the label is a literal equal to the method name, so one event id per
 * screen collects many labels, one per action. The starcam_filters class sends a number as its
 * label instead. No class holds state, so the methods can be called in any order.
 */
package com.solririo.camrea.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class EventUtil {

    // 拍摄页面
    public static class starcam_shootpage {
        /**
         * Event id under which every action of the shooting screen is counted; changing this
         * string reports all the labels below under a different id.
         */
        private static final String EVENT_NAME = "starcam_shootpage";

        /**
         * The only path to MobclickAgent for this class; the public methods differ only in the
         * label string they pass.
         */
        private static void onEvent(Context context, String label) {
            MobclickAgent.onEvent(context, starcam_shootpage.EVENT_NAME, label);
        }

        public static void starcam_album(Context context) {
            // The reported label is this literal, not the method name, so renaming the method
            // leaves the reported data unchanged, while editing the string starts a new label.
            onEvent(context, "starcam_album");
        }

        public static void starcam_shoot(Context context) {
            onEvent(context, "starcam_shoot");
        }

        public static void starcam_burstmode(Context context) {
            onEvent(context, "starcam_burstmode");
        }

        /**
         * Layout labels such as 1x2 and 2x1 are distinct strings, so each layout is counted on its
         * own.
         */
        public static void starcam_1x2(Context context) {
            onEvent(context, "starcam_1x2");
        }

        public static void starcam_2x2(Context context) {
            onEvent(context, "starcam_2x2");
        }

        public static void starcam_2x1(Context context) {
            onEvent(context, "starcam_2x1");
        }

        public static void starcam_1x4(Context context) {
            onEvent(context, "starcam_1x4");
        }

        public static void starcam_quickcollage(Context context) {
            onEvent(context, "starcam_quickcollage");
        }

        public static void starcam_2frames(Context context) {
            onEvent(context, "starcam_2frames");
        }

        public static void starcam_4frames(Context context) {
            onEvent(context, "starcam_4frames");
        }

        public static void starcam_6frames(Context context) {
            onEvent(context, "starcam_6frames");
        }

        public static void starcam_8frames(Context context) {
            onEvent(context, "starcam_8frames");
        }

        public static void starcam_shoot_setting(Context context) {
            onEvent(context, "starcam_shoot_setting");
        }

    }

    // 选择相片页面
    public static class starcam_selectphotospage {
        /**
         * Separate event id for the photo selection screen, so starcam_collage_back here is
         * counted apart from the identically spelled label in starcam_collagepage.
         */
        private static final String EVENT_NAME = "starcam_selectphotospage";

        private static void onEvent(Context context, String label) {
            MobclickAgent.onEvent(context, starcam_selectphotospage.EVENT_NAME, label);
        }

        public static void starcam_collage(Context context) {
            onEvent(context, "starcam_collage");
        }

        public static void starcam_startcollage(Context context) {
            onEvent(context, "starcam_startcollage");
        }

        /**
         * Same label text as starcam_collagepage.starcam_collage_back; the two reports are told
         * apart only by the EVENT_NAME they are sent with.
         */
        public static void starcam_collage_back(Context context) {
            onEvent(context, "starcam_collage_back");
        }
    }

    // 拼图页面
    public static class starcam_collagepage {
        /**
         * Event id for the collage screen; its labels are kept apart from those of the other
         * screens by this value alone.
         */
        private static final String EVENT_NAME = "starcam_collagepage";

        private static void onEvent(Context context, String label) {
            MobclickAgent.onEvent(context, starcam_collagepage.EVENT_NAME, label);
        }

        public static void starcam_collagetemplate(Context context) {
            onEvent(context, "starcam_collagetemplate");
        }

        public static void starcam_freeform(Context context) {
            onEvent(context, "starcam_freeform");
        }

        public static void starcam_tiles(Context context) {
            onEvent(context, "starcam_tiles");
        }

        public static void starcam_add_remove(Context context) {
            onEvent(context, "starcam_add_remove");
        }

        public static void starcam_collage_save(Context context) {
            onEvent(context, "starcam_collage_save");
        }

        /**
         * Reported under starcam_collagepage, so it does not add to the count of the same label
         * sent from the photo selection screen.
         */
        public static void starcam_collage_back(Context context) {
            onEvent(context, "starcam_collage_back");
        }
    }

    // 编辑页面
    public static class starcam_editpage {
        /**
         * Event id for the edit screen. The string starcam_filters is used here as a label and
         * also as the event id of the separate starcam_filters class, and the two reports do not
         * mix because their ids differ.
         */
        private static final String EVENT_NAME = "starcam_editpage";

        private static void onEvent(Context context, String label) {
            MobclickAgent.onEvent(context, starcam_editpage.EVENT_NAME, label);
        }

        public static void starcam_edit(Context context) {
            onEvent(context, "starcam_edit");
        }

        public static void starcam_crop(Context context) {
            onEvent(context, "starcam_crop");
        }

        public static void starcam_rotate(Context context) {
            onEvent(context, "starcam_rotate");
        }

        public static void starcam_blur(Context context) {
            onEvent(context, "starcam_blur");
        }

        public static void starcam_adjustment(Context context) {
            onEvent(context, "starcam_adjustment");
        }

        /**
         * Sends the label starcam_filters under the id starcam_editpage, which is different from
         * the event of the same spelling that carries filter numbers.
         */
        public static void starcam_filters(Context context) {
            onEvent(context, "starcam_filters");
        }

        public static void starcam_classic(Context context) {
            onEvent(context, "starcam_classic");
        }

        public static void starcam_scenery(Context context) {
            onEvent(context, "starcam_scenery");
        }

        public static void starcam_artistic(Context context) {
            onEvent(context, "starcam_artistic");
        }

        public static void starcam_retouch(Context context) {
            onEvent(context, "starcam_retouch");
        }

        public static void starcam_decorate(Context context) {
            onEvent(context, "starcam_decorate");
        }

        public static void starcam_stickers(Context context) {
            onEvent(context, "starcam_stickers");
        }

        public static void starcam_border(Context context) {
            onEvent(context, "starcam_border");
        }

        public static void starcam_speechbubbles(Context context) {
            onEvent(context, "starcam_speechbubbles");
        }

        public static void starcam_edit_save(Context context) {
            onEvent(context, "starcam_edit_save");
        }

        public static void starcam_edit_setting(Context context) {
            onEvent(context, "starcam_edit_setting");
        }

        public static void starcam_edit_back(Context context) {
            onEvent(context, "starcam_edit_back");
        }
    }

    // 编辑页面切换滤镜
    public static class starcam_filters {
        /**
         * Event id shared by every filter-number report; only the label varies between calls.
         */
        private static final String EVENT_NAME = "starcam_filters";

        private static void onEvent(Context context, String label) {
            MobclickAgent.onEvent(context, starcam_filters.EVENT_NAME, label);
        }

        /**
         * Takes the chosen filter as an int instead of a fixed action, so the label set grows with
         * the range of numbers callers pass.
         */
        public static void starcam_filter_index(Context context, int filterIndex) {
            // String concatenation turns the int into its decimal text, so 1003 becomes "1003" and
            // -1 becomes "-1", and each distinct number becomes its own label.
            String filterName = "" + filterIndex;
            onEvent(context, filterName);

        }

    }


    // 设定页面
    public static class starcam_settingpage {
        /**
         * Event id for the settings screen; each public method below sends one fixed label under
         * it.
         */
        private static final String EVENT_NAME = "starcam_settingpage";

        private static void onEvent(Context context, String label) {
            MobclickAgent.onEvent(context, starcam_settingpage.EVENT_NAME, label);
        }

        public static void starcam_quality(Context context) {
            onEvent(context, "starcam_quality");
        }

        public static void starcam_gridguide(Context context) {
            onEvent(context, "starcam_gridguide");
        }

        public static void starcam_keeporiginalphotos(Context context) {
            onEvent(context, "starcam_keeporiginalphotos");
        }

        public static void starcam_moreapps(Context context) {
            onEvent(context, "starcam_moreapps");
        }

        public static void starcam_versioncheck(Context context) {
            onEvent(context, "starcam_versioncheck");
        }

        public static void starcam_aboutus(Context context) {
            onEvent(context, "starcam_aboutus");
        }

        public static void starcam_rate(Context context) {
            onEvent(context, "starcam_rate");
        }


        public static void starcam_feedback(Context context) {
            onEvent(context, "starcam_feedback");
        }
    }

}
