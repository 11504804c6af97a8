package com.torneza.apps.hindicomics.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.torneza.apps.hindicomics.activities.GridListPage.GridListPageActivity;
import com.torneza.apps.hindicomics.activities.ImageSliderView.ImageSliderViewActivity;
import com.torneza.apps.hindicomics.activities.LinearListPage.LinearListPageActivity;

import java.util.Date;
import java.util.List;

public class NavigationHelper {

    /**
     * Has a scheme and authority but an empty path, so the first segment a builder appends becomes
     * index 0, which getAction reads.
     */
    public static final Uri BASE_PATH = Uri.parse("app://folktales.example");

    /**
     * Picks the target activity from action, sends uri as the intent data and stores action itself
     * as the intent's MIME type, so the started screen can read both. Any other action string
     * starts nothing. action must be non-null because equals is called on it.
     */
    public static void navigateWithApi(String action, Uri uri, Context fromContext) {
        if (action.equals("ImageSliderPage")) {
            Intent intent = new Intent(fromContext, ImageSliderViewActivity.class);
            // Data and type go through one call because Intent.setData clears the type and setType
            // clears the data; setting them one after the other would lose the first.
            intent.setDataAndType(uri , action);
            fromContext.startActivity(intent);
        }
        else if (action.equals("StoryGridListPage")) {
            Intent intent = new Intent(fromContext, GridListPageActivity.class);
            intent.setDataAndType(uri , action);
            fromContext.startActivity(intent);
        }
    }

    /**
     * Same dispatch as navigateWithApi, plus "StoryViewPage", which opens the story JSON at uri, and
     * "WebUrl", which hands webUri to whatever app handles ACTION_VIEW. uri is used only for the
     * in-app screens and webUri only for "WebUrl".
     */
    public static void navigateWithJson(String action, Uri uri, Uri webUri,Context fromContext) {
        // action must be non-null; an action matching none of the four branches returns without
        // starting anything.
        if (action.equals("ImageSliderPage")) {
            Intent intent = new Intent(fromContext, ImageSliderViewActivity.class);
            intent.setDataAndType(uri , action);
            fromContext.startActivity(intent);
        }
        else if (action.equals("StoryGridListPage")) {
            Intent intent = new Intent(fromContext, GridListPageActivity.class);
            intent.setDataAndType(uri , action);
            fromContext.startActivity(intent);
        }
        else if (action.equals("StoryViewPage")) {
            // Uses the same data-plus-type pairing as the two screens above, so
            // LinearListPageActivity also gets the action name through getType.
            Intent intent = new Intent(fromContext, LinearListPageActivity.class);
            intent.setDataAndType(uri , action);
            fromContext.startActivity(intent);
        }
        else if (action.equals("WebUrl")) {
            // Has no component, so Android resolves it against installed apps by scheme; if
            // nothing can view webUri, startActivity throws ActivityNotFoundException.
            Intent intent = new Intent(Intent.ACTION_VIEW).setData(webUri);
            if (intent != null) {
                fromContext.startActivity(intent);
            }
        }
    }


    /**
     * Produces two segments, e.g. getCommandUri("refresh") gives /command/refresh, so getAction
     * returns "command" and getCtxType returns the command name. Each build().buildUpon() pair in
     * this class rebuilds an immutable Uri before the next appendPath. The result equals appending
     * every segment to one builder, and appendPath percent-encodes each value, so a '/' inside a
     * value stays within one segment.
     */
    public static Uri getCommandUri(String command) {
        return BASE_PATH.buildUpon().appendPath("command").build().buildUpon().appendPath(command).build();
    }

    /**
     * The path is only /editobject/baseType/baseId, so getType and getId return null for it. The
     * edited list item is described entirely by query parameters. hasDelete is unboxed in the if,
     * so passing null throws NullPointerException.
     */
    public static Uri getListItemEditActivityUri(String baseType, String baseId, Boolean hasDelete, String propName, String itemType, String itemId) {
        Uri uri = BASE_PATH.buildUpon().appendPath("editobject").build().buildUpon()
                .appendPath(baseType).build().buildUpon()
                .appendPath(baseId).build();
        // Both branches write the flag, so hasDelete is always present as "true" or "false" and a
        // reader's default value never takes effect for these URIs.
        if (hasDelete) {
            uri = addParam(uri, "hasDelete", "true");
        }
        else {
            uri = addParam(uri, "hasDelete", "false");
        }
        // Parameters are appended in this order with no deduplication. A null propName, itemType
        // or itemId is written as the text "null", which getParamValue turns back into null on the
        // reading side.
        uri = addParam(uri, "propName", propName);
        uri = addParam(uri, "itemType", itemType);
        uri = addParam(uri, "itemId", itemId);
        return uri;
    }

    /**
     * Uses the same path and hasDelete rule as getListItemEditActivityUri, but all property names
     * travel in one comma-joined propList parameter.
     */
    public static Uri getItemEditActivityUri(String baseType, String baseId, Boolean hasDelete, List<String> propList) {
        Uri uri = BASE_PATH.buildUpon().appendPath("editobject").build().buildUpon()
                .appendPath(baseType).build().buildUpon()
                .appendPath(baseId).build();
        if (hasDelete) {
            uri = addParam(uri, "hasDelete", "true");
        }
        else {
            uri = addParam(uri, "hasDelete", "false");
        }
        // A null list leaves propList out entirely, while an empty list writes propList with an
        // empty value. For example, ["name","age"] becomes name,age, with the comma
        // percent-encoded in the query and decoded again by getQueryParameter. Elements that
        // themselves contain commas cannot be split apart after joining.
        if (propList != null) {
            String list = TextUtils.join(",", propList);
            uri = addParam(uri, "propList", list);
        }
        return uri;
    }

    /**
     * The single search segment leaves every reader after getAction returning null.
     */
    public static Uri getSearchUri() {
        return BASE_PATH.buildUpon().appendPath("search").build();
    }

    public static Uri getNotificationsUri(String type, String id) {
        return BASE_PATH.buildUpon().appendPath("notifications").build().buildUpon()
                .appendPath(type).build().buildUpon()
                .appendPath(id).build();
    }

    /**
     * Produces six segments with the fixed get at index 5, which getCustomPath1 reads. classType
     * and classId sit at indices 3 and 4, where getType and getId read them.
     */
    public static Uri getClassParentsUri(String schoolType, String schoolId, String classType, String classId) {
        return BASE_PATH.buildUpon().appendPath("parents").build().buildUpon()
                .appendPath(schoolType).build().buildUpon()
                .appendPath(schoolId).build().buildUpon()
                .appendPath(classType).build().buildUpon()
                .appendPath(classId).build().buildUpon()
                .appendPath("get").build();
    }

    /**
     * Has the same shape as getClassParentsUri: only the meaning of indices 3 and 4 changes, so
     * the path alone does not show which builder made it.
     */
    public static Uri getKidParentsUri(String schoolType, String schoolId, String kidType, String kidId) {
        return BASE_PATH.buildUpon().appendPath("parents").build().buildUpon()
                .appendPath(schoolType).build().buildUpon()
                .appendPath(schoolId).build().buildUpon()
                .appendPath(kidType).build().buildUpon()
                .appendPath(kidId).build().buildUpon()
                .appendPath("get").build();
    }

    public static Uri getDiaryUri(String ctxType, String ctxId, String schoolType, String schoolId,
                                  int year, int weekNumber, int weekDay, String todoType) {
        return BASE_PATH.buildUpon().appendPath("diary").build().buildUpon()
                .appendPath(ctxType).build().buildUpon()
                .appendPath(ctxId).build().buildUpon()
                .appendPath(schoolType).build().buildUpon()
                .appendPath(schoolId).build().buildUpon()
                .appendPath(String.valueOf(year)).build().buildUpon()
                .appendPath(String.valueOf(weekNumber)).build().buildUpon()
                .appendPath(String.valueOf(weekDay)).build().buildUpon()
                .appendPath(todoType).build();
    }

    /**
     * Has the same nine-segment layout as getDiaryUri under a different first segment, so the
     * positional readers return the same fields from either URI.
     */
    public static Uri getDiaryEntryUri(String ctxType, String ctxId, String schoolType, String schoolId,
                                  int year, int weekNumber, int weekDay, String todoType) {
        return BASE_PATH.buildUpon().appendPath("diaryentry").build().buildUpon()
                .appendPath(ctxType).build().buildUpon()
                .appendPath(ctxId).build().buildUpon()
                .appendPath(schoolType).build().buildUpon()
                .appendPath(schoolId).build().buildUpon()
                .appendPath(String.valueOf(year)).build().buildUpon()
                .appendPath(String.valueOf(weekNumber)).build().buildUpon()
                .appendPath(String.valueOf(weekDay)).build().buildUpon()
                .appendPath(todoType).build();
    }

    /**
     * feedType lands at index 3, so getType returns it rather than a base type.
     */
    public static Uri getFeedCreateUri(String baseType, String baseId, String feedType) {
        return BASE_PATH.buildUpon().appendPath("feedCreate").build().buildUpon()
                .appendPath(baseType).build().buildUpon()
                .appendPath(baseId).build().buildUpon()
                .appendPath(feedType).build();
    }

    public static Uri getAnnouncementCreateUri(String baseType, String baseId, String moduleName) {
        return BASE_PATH.buildUpon().appendPath("announcementCreate").build().buildUpon()
                .appendPath(baseType).build()
                .buildUpon()
                .appendPath(baseId).build().buildUpon()
                .appendPath(moduleName).build();
    }

    /**
     * The conversation builders share their first segment but differ in length: 3 segments for
     * getConversationPostUri, 4 here, 5 for getConversationSetUri, 6 for the five-argument
     * overload and 7 for getKidConversationUri.
     */
    public static Uri getConversationUri(String baseType, String baseId, String userId) {
        return BASE_PATH.buildUpon().appendPath("conversation").build().buildUpon()
                .appendPath(baseType).build().buildUpon()
                .appendPath(baseId).build().buildUpon()
                .appendPath(userId).build();
    }

    /**
     * msgId is written in decimal at index 3, which getType reads, and userId lands at index 4,
     * which getId reads.
     */
    public static Uri getConversationSetUri(String baseType, String baseId, long msgId, String userId) {
        return BASE_PATH.buildUpon().appendPath("conversation").build().buildUpon()
                .appendPath(baseType).build().buildUpon()
                .appendPath(baseId).build().buildUpon()
                .appendPath(String.valueOf(msgId)).build().buildUpon()
                .appendPath(userId).build();
    }

    public static Uri getConversationPostUri(String baseType, String baseId) {
        return BASE_PATH.buildUpon().appendPath("conversation").build().buildUpon()
                .appendPath(baseType).build().buildUpon()
                .appendPath(baseId).build();
    }

    /**
     * Shares its name with the five-argument overload but starts with bill rather than fee and has
     * four segments.
     */
    public static Uri getFeeUri(String baseType, String baseId, String billId) {
        return BASE_PATH.buildUpon().appendPath("bill").build().buildUpon()
                .appendPath(baseType).build().buildUpon()
                .appendPath(baseId).build().buildUpon()
                .appendPath(billId).build();
    }

    /**
     * Has six segments under fee, with type at index 3 and classType and classId at indices 4 and
     * 5.
     */
    public static Uri getFeeUri(String baseType, String baseId, String type, String classType,
                                String classId) {
        return BASE_PATH.buildUpon().appendPath("fee").build().buildUpon()
                .appendPath(baseType).build().buildUpon()
                .appendPath(baseId).build().buildUpon()
                .appendPath(type).build().buildUpon()
                .appendPath(classType).build().buildUpon()
                .appendPath(classId).build();
    }

    /**
     * Both getFeeEntryUri overloads start with billentry; this one has 4 segments and the other
     * has 6, so a reader can tell them apart by length.
     */
    public static Uri getFeeEntryUri(String baseType, String baseId, String billId) {
        return BASE_PATH.buildUpon().appendPath("billentry").build().buildUpon()
                .appendPath(baseType).build().buildUpon()
                .appendPath(baseId).build().buildUpon()
                .appendPath(billId).build();
    }

    public static Uri getFeeEntryUri(String ctx, String ctxId, String schoolType, String schoolId,
                                     String kidId) {
        return BASE_PATH.buildUpon().appendPath("billentry").build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(ctxId).build().buildUpon()
                .appendPath(schoolType).build().buildUpon()
                .appendPath(schoolId).build().buildUpon()
                .appendPath(kidId).build();
    }

    public static Uri getPendingFeedsUri(String baseType, String baseId) {
        return BASE_PATH.buildUpon().appendPath("pendingFeeds").build().buildUpon()
                .appendPath(baseType).build().buildUpon()
                .appendPath(baseId).build();
    }

    /**
     * The feed id sits at index 1, where getCtxType reads it, because no context pair comes first.
     */
    public static Uri updateFeedImageUri(String feedId, String uid) {
        return BASE_PATH.buildUpon().appendPath("feedImage").build().buildUpon()
                .appendPath(feedId).build().buildUpon()
                .appendPath(uid).build();
    }

    /**
     * Has seven segments, and the date text goes in as one encoded segment whatever characters it
     * contains. The seven-argument overload below has eight, with baseType last.
     */
    public static Uri getAttendanceUri(String ctx, String ctxId, String baseType, String baseId,
                                       String packageId, String attendanceDate) {
        return BASE_PATH.buildUpon().appendPath("attendance").build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(ctxId).build().buildUpon()
                .appendPath(baseType).build().buildUpon()
                .appendPath(baseId).build().buildUpon()
                .appendPath(packageId).build().buildUpon()
                .appendPath(attendanceDate).build();
    }

    public static Uri getAttendanceUri(String ctx, String ctxId, String schoolType, String schoolId,
                                       String classType, String classId, String baseType) {
        return BASE_PATH.buildUpon().appendPath("attendance").build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(ctxId).build().buildUpon()
                .appendPath(schoolType).build().buildUpon()
                .appendPath(schoolId).build().buildUpon()
                .appendPath(classType).build().buildUpon()
                .appendPath(classId).build().buildUpon()
                .appendPath(baseType).build();
    }

    public static Uri getConversationUri(String ctx, String ctxId, String schoolType, String schoolId,
                                         String classType) {
        return BASE_PATH.buildUpon().appendPath("conversation").build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(ctxId).build().buildUpon()
                .appendPath(schoolType).build().buildUpon()
                .appendPath(schoolId).build().buildUpon()
                .appendPath(classType).build();
    }

    /**
     * The fixed kidConversation segment at index 5 separates this URI from the six-segment
     * getConversationUri, even though both share their first five positions.
     */
    public static Uri getKidConversationUri(String ctx, String ctxId, String schoolType, String schoolId,
                                         String baseId) {
        return BASE_PATH.buildUpon().appendPath("conversation").build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(ctxId).build().buildUpon()
                .appendPath(schoolType).build().buildUpon()
                .appendPath(schoolId).build().buildUpon()
                .appendPath("kidConversation").build().buildUpon()
                .appendPath(baseId).build();
    }

    public static Uri getFeedViewUri(String ctx, String ctxId, String kidType, String kidId,
                                     String baseType) {
        return BASE_PATH.buildUpon().appendPath("feedview").build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(ctxId).build().buildUpon()
                .appendPath(kidType).build().buildUpon()
                .appendPath(kidId).build().buildUpon()
                .appendPath(baseType).build();
    }

    /**
     * Delegates with a null baseId, which makes the five-argument overload stop after kidId.
     */
    public static Uri getPublicViewUri(String ctx, String ctxId, String kidType, String kidId) {
        return getPublicViewUri(ctx, ctxId, kidType, kidId, null);
    }

    public static Uri getPublicViewUri(String ctx, String ctxId, String kidType, String kidId,
                                       String baseId) {
        Uri uri = BASE_PATH.buildUpon().appendPath("publicview").build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(ctxId).build().buildUpon()
                .appendPath(kidType).build().buildUpon()
                .appendPath(kidId).build();
        // Only a non-null baseId adds a sixth segment. Without it the URI has five and
        // getCustomPath1 returns null.
        if (baseId != null) {
            uri = uri.buildUpon().appendPath(baseId).build();
        }
        return uri;
    }

    /**
     * Passes a null uidParam so the profile URI ends at baseId.
     */
    public static Uri getProfileUri(String ctx, String ctxId, String baseType, String baseId) {
        return getProfileUri(ctx, ctxId, baseType, baseId, null);
    }

    public static Uri getProfileUri(String ctx, String ctxId, String baseType, String baseId,
                                    String uidParam) {
        Uri uri = BASE_PATH.buildUpon().appendPath("profile").build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(ctxId).build().buildUpon()
                .appendPath(baseType).build().buildUpon()
                .appendPath(baseId).build();
        // The optional uid goes in as a path segment at index 5, not as a query parameter, so it
        // is read with getCustomPath1.
        if (uidParam != null) {
            uri = uri.buildUpon().appendPath(uidParam).build();
        }
        return uri;
    }

    public static Uri getInviteGuardianUri(String userId, String sourceRef) {
        return BASE_PATH.buildUpon().appendPath("invite").build().buildUpon()
                .appendPath("student").build().buildUpon()
                .appendPath(userId).build().buildUpon()
                .appendPath(sourceRef).build();
    }

    public static Uri getSendSmsForFeedUri(String feedId) {
        return BASE_PATH.buildUpon().appendPath("feed").build().buildUpon()
                .appendPath(feedId).build().buildUpon()
                .appendPath("sendsms").build();
    }

    /**
     * Both dashboard short forms delegate with a null uidParam and so produce five segments.
     */
    public static Uri getDashboardUri(String ctx, String ctxId, String baseType, String baseId) {
        return getDashboardUri(ctx, ctxId, baseType, baseId, null);
    }

    public static Uri getDashboardUriV2(String ctx, String ctxId, String baseType, String baseId) {
        return getDashboardUriV2(ctx, ctxId, baseType, baseId, null);
    }

    /**
     * Apart from the first segment, dashboard and dashboardV2 URIs have the same layout: index 5
     * holds uidParam only when it is non-null.
     */
    public static Uri getDashboardUri(String ctx, String ctxId, String baseType, String baseId,
                                      String uidParam) {
        Uri uri = BASE_PATH.buildUpon().appendPath("dashboard").build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(ctxId).build().buildUpon()
                .appendPath(baseType).build().buildUpon()
                .appendPath(baseId).build();
        if (uidParam != null) {
            uri = uri.buildUpon().appendPath(uidParam).build();
        }
        return uri;
    }

    public static Uri getDashboardUriV2(String ctx, String ctxId, String baseType, String baseId,
                                      String uidParam) {
        Uri uri = BASE_PATH.buildUpon().appendPath("dashboardV2").build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(ctxId).build().buildUpon()
                .appendPath(baseType).build().buildUpon()
                .appendPath(baseId).build();
        if (uidParam != null) {
            uri = uri.buildUpon().appendPath(uidParam).build();
        }
        return uri;
    }

    /**
     * Delegates with null, so the options URI ends at baseId like the other short overloads.
     */
    public static Uri getOptionsUri(String ctx, String ctxId, String baseType, String baseId) {
        return getOptionsUri(ctx, ctxId, baseType, baseId, null);
    }

    public static Uri getOptionsUri(String ctx, String ctxId, String baseType, String baseId,
                                    String uidParam) {
        Uri uri = BASE_PATH.buildUpon().appendPath("options").build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(ctxId).build().buildUpon()
                .appendPath(baseType).build().buildUpon()
                .appendPath(baseId).build();
        if (uidParam != null) {
            uri = uri.buildUpon().appendPath(uidParam).build();
        }
        return uri;
    }

    public static Uri getContentUri(String action, String ctx, String ctxId, String baseType,
                                    String baseId) {
        return getContentUri(action, ctx, ctxId, baseType, baseId, null);
    }

    /**
     * action is the first segment, so getAction returns the caller's value. The rest fill indices
     * 1 to 5 in argument order, read by getCtxType through getCustomPath1.
     */
    public static Uri getContentUri(String action, String ctx, String ctxId, String baseType,
                                    String baseId, String uid) {
        return BASE_PATH.buildUpon().appendPath(action).build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(ctxId).build().buildUpon()
                .appendPath(baseType).build().buildUpon()
                .appendPath(baseId).build().buildUpon()
                .appendPath(uid).build();
    }

    public static Uri getCreateUri(String ctx, String ctxId, String baseType, String baseId,
                                    String uid) {
        return BASE_PATH.buildUpon().appendPath("create").build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(ctxId).build().buildUpon()
                .appendPath(baseType).build().buildUpon()
                .appendPath(baseId).build().buildUpon()
                .appendPath(uid).build();
    }

    /**
     * The four-argument form has five segments. The five-argument overload below adds uid as a
     * sixth.
     */
    public static Uri getAddUri(String ctx, String ctxId, String baseType, String baseId) {
        return BASE_PATH.buildUpon().appendPath("add").build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(ctxId).build().buildUpon()
                .appendPath(baseType).build().buildUpon()
                .appendPath(baseId).build();
    }

    public static Uri getAddUri(String ctx, String ctxId, String baseType, String baseId,
                                    String uid) {
        return BASE_PATH.buildUpon().appendPath("add").build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(ctxId).build().buildUpon()
                .appendPath(baseType).build().buildUpon()
                .appendPath(baseId).build().buildUpon()
                .appendPath(uid).build();
    }

    /**
     * Defaults uid to the text "user" instead of leaving it out, so manage URIs always have six
     * segments.
     */
    public static Uri getManageUri(String ctx, String ctxId, String baseType, String baseId) {
        return getManageUri(ctx, ctxId, baseType, baseId, "user");
    }

    public static Uri getManageUri(String ctx, String ctxId, String baseType, String baseId,
                                   String uid) {
        return BASE_PATH.buildUpon().appendPath("manage").build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(ctxId).build().buildUpon()
                .appendPath(baseType).build().buildUpon()
                .appendPath(baseId).build().buildUpon()
                .appendPath(uid).build();
    }

    /**
     * Puts delete first, unlike getObjectDeleteUri, which puts it last under profile.
     */
    public static Uri getDeleteUri(String ctx, String ctxId, String baseType, String baseId) {
        return BASE_PATH.buildUpon().appendPath("delete").build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(ctxId).build().buildUpon()
                .appendPath(baseType).build().buildUpon()
                .appendPath(baseId).build();
    }

    /**
     * Has four segments starting with profile and ending in delete. getType returns "delete" here,
     * where a five-segment profile URI would return baseType.
     */
    public static Uri getObjectDeleteUri(String ctx, String ctxId) {
        return BASE_PATH.buildUpon().appendPath("profile").build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(ctxId).build().buildUpon()
                .appendPath("delete").build();
    }

    /**
     * billId sits between fixed segments (billentry, bill, id, update, paidstatus), so getCtxId
     * reads it.
     */
    public static Uri getFeePaidByUpdateUri(String billId) {
        return BASE_PATH.buildUpon().appendPath("billentry").build().buildUpon()
                .appendPath("bill").build().buildUpon()
                .appendPath(billId).build().buildUpon()
                .appendPath("update").build().buildUpon()
                .appendPath("paidstatus").build();
    }

    /**
     * ctx lands at index 2, so getCtxId returns it, and send and reminder fill indices 3 and 4.
     */
    public static Uri getFeeReminderUri(String ctx) {
        return BASE_PATH.buildUpon().appendPath("billentry").build().buildUpon()
                .appendPath("bill").build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath("send").build().buildUpon()
                .appendPath("reminder").build();
    }

    /**
     * Index 3 holds the text "null" so that create lands at index 4, read by getId. The
     * "null"-to-null mapping in getParamValue covers only query parameters, so getType returns the
     * text here.
     */
    public static Uri getReviewCreateUri(String schoolId) {
        return BASE_PATH.buildUpon().appendPath("review").build().buildUpon()
                .appendPath("school").build().buildUpon()
                .appendPath(schoolId).build().buildUpon()
                .appendPath("null").build().buildUpon()
                .appendPath("create").build();
    }

    /**
     * Uses the usual five-position layout, so the positional readers return ctx, ctxId, baseType
     * and baseId directly.
     */
    public static Uri getChatDashboardUri(String ctx, String ctxId, String baseType, String baseId) {
        return BASE_PATH.buildUpon().appendPath("chatdashboardV2").build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(ctxId).build().buildUpon()
                .appendPath(baseType).build().buildUpon()
                .appendPath(baseId).build();
    }

    public static Uri getReviewDashboardUri(String schoolId) {
        return BASE_PATH.buildUpon().appendPath("review").build().buildUpon()
                .appendPath("school").build().buildUpon()
                .appendPath(schoolId).build();
    }

    /**
     * The caller's action is at index 1, not 0, so getAction returns "announcements" and
     * getCtxType returns the action.
     */
    public static Uri getAnnouncementUri(String action, String ctx, String ctxId, String baseType) {
        return BASE_PATH.buildUpon().appendPath("announcements").build().buildUpon()
                .appendPath(action).build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(ctxId).build().buildUpon()
                .appendPath(baseType).build();
    }

    /**
     * Has the same shift as getAnnouncementUri: action at index 1 and baseId at index 5, read by
     * getCustomPath1.
     */
    public static Uri getConnectionUri(String action, String ctx, String ctxId, String baseType,
                                        String baseId) {
        return BASE_PATH.buildUpon().appendPath("connection").build().buildUpon()
                .appendPath(action).build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(ctxId).build().buildUpon()
                .appendPath(baseType).build().buildUpon()
                .appendPath(baseId).build();
    }

    /**
     * Appends each element in array order as one encoded segment, and an empty array returns
     * BASE_PATH itself. A null array throws NullPointerException in the for-each.
     */
    public static Uri getUriFromSubPaths(String[] pathSegments) {
        Uri uri = BASE_PATH;
        for (String seg : pathSegments) {
            uri = uri.buildUpon().appendPath(seg).build();
        }
        return uri;
    }

    /**
     * Splits on '/' before appending, so "dashboard/a/1" gives three segments, whereas
     * getUriFromSubPaths given that one string would encode the slashes into a single segment.
     * String.split drops trailing empty strings, so "a/b/" yields two segments, but a leading '/'
     * yields an empty first element that is still passed to appendPath.
     */
    public static Uri getUriFromPath(String uriPath) {
        // null or empty input skips splitting and returns BASE_PATH, so readers then return null
        // for every index.
        if (uriPath != null && !uriPath.isEmpty()) {
            String[] pathSegments = uriPath.split("/");
            Uri uri = BASE_PATH;
            for (String seg : pathSegments) {
                uri = uri.buildUpon().appendPath(seg).build();
            }
            return uri;
        }
        else {
            return BASE_PATH;
        }
    }

    /**
     * Each reader reads a fixed index whichever builder made the URI. For
     * getDashboardUri("school","7","class","3") this gives "dashboard", then "school", "7",
     * "class" and "3" from getCtxType through getId, with getCustomPath1 returning null.
     */
    public static String getAction(Uri uri) {
        return getPathSegment(uri, 0);
    }

    public static String getCtxType(Uri uri) {
        return getPathSegment(uri, 1);
    }

    public static String getCtxId(Uri uri) {
        return getPathSegment(uri, 2);
    }

    public static String getType(Uri uri) {
        return getPathSegment(uri, 3);
    }

    public static String getId(Uri uri) {
        return getPathSegment(uri, 4);
    }

    /**
     * Indices 5 to 8 hold whatever extra segments a builder appended, such as the diary year, week
     * and day or an optional uid.
     */
    public static String getCustomPath1(Uri uri) {
        return getPathSegment(uri, 5);
    }

    public static String getCustomPath2(Uri uri) {
        return getPathSegment(uri, 6);
    }

    public static String getCustomPath3(Uri uri) {
        return getPathSegment(uri, 7);
    }

    public static String getCustomPath4(Uri uri) {
        return getPathSegment(uri, 8);
    }

    /**
     * Only the upper bound is checked: an index at or past the size returns null, while a negative
     * index makes List.get throw IndexOutOfBoundsException. uri must be non-null. Segments come
     * back decoded, so an encoded '/' reads as a slash again.
     */
    public static String getPathSegment(Uri uri, int index) {
        List<String> pathSegments = uri.getPathSegments();
        if (index >= pathSegments.size()) {
            return null;
        }
        else {
            return pathSegments.get(index);
        }
    }


    /**
     * A null uri passes straight through, so chains of addParam need no null checks. An existing
     * key is not replaced; a second value is appended and getQueryParameter returns the first.
     */
    public static Uri addParam(Uri uri, String key, String value) {
        if (uri == null) {
            return uri;
        }
        return uri.buildUpon().appendQueryParameter(key, value).build();
    }

    /**
     * Has the same null pass-through as addParam. The value is encoded as a single segment, so
     * slashes in it do not create extra levels.
     */
    public static Uri addPath(Uri uri, String value) {
        if (uri == null) {
            return uri;
        }
        return uri.buildUpon().appendPath(value).build();
    }

    /**
     * A missing key and the text "null" both give null. The second case covers values written by
     * addParam from a null, which Uri.Builder stores as that text.
     */
    public static String getParamValue(Uri uri, String key) {
        if (uri == null) {
            return null;
        }
        String value = uri.getQueryParameter(key);
        if (value != null && value.equals("null")) {
            return null;
        }
        else {
            return value;
        }
    }

    public static boolean getBooleanParamValue(Uri uri, String key, boolean defaultValue) {
        if (uri == null) {
            return defaultValue;
        }
        // Uri.getBooleanQueryParameter returns defaultValue for an absent key, false for "false"
        // or "0" in any case, and true for any other value, including an empty one.
        return uri.getBooleanQueryParameter(key, defaultValue);
    }

    /**
     * An absent key or a null uri gives the boxed defaultValue. A present but non-numeric value,
     * the text "null" included, makes Integer.valueOf throw NumberFormatException.
     */
    public static Integer getIntParamValue(Uri uri, String key, int defaultValue) {
        if (uri == null) {
            return defaultValue;
        }
        String value = uri.getQueryParameter(key);
        return value != null ? Integer.valueOf(value) : defaultValue;
    }

    /**
     * Passing zero turns rounding off, so the exact current time is sent.
     */
    public static Uri addCurrentTimeParamsToUri(Uri uri) {
        return addCurrentTimeParamsToUri(uri, 0);
    }

    /**
     * Adds utcTime as epoch milliseconds and timeZoneOffset in minutes from
     * Date.getTimezoneOffset, which is positive west of UTC. For example, UTC+05:30 gives -330.
     */
    public static Uri addCurrentTimeParamsToUri(Uri uri, int roundToNearestMinutes) {
        Date now = new Date();
        long utcTimeMillis = now.getTime();
        long timeZoneOffsetMinutes = now.getTimezoneOffset();

        // Minutes become milliseconds, so 5 gives 300000. Integer division then rounds the time
        // down to a multiple: 1000000123 becomes 999900000, letting calls in the same window
        // produce identical URIs.
        long roundNearestMillis = roundToNearestMinutes * 60 * 1000;
        // Zero or negative input skips rounding and keeps the raw time.
        if (roundNearestMillis > 0) {
            utcTimeMillis = (utcTimeMillis/roundNearestMillis) * roundNearestMillis;
        }
        uri = addParam(uri, "utcTime", String.valueOf(utcTimeMillis));
        uri = addParam(uri, "timeZoneOffset", String.valueOf(timeZoneOffsetMinutes));
        return uri;
    }

    /**
     * Looks for the text anywhere in the URI's string form, not only in the scheme. A null uri is
     * never an intent URI, so navigateToUri falls through for it.
     */
    public static boolean isIntentUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        String uriStr = uri.toString();
        return (uriStr.contains("mailto:") || uriStr.contains("tel:"));
    }

    /**
     * mailto: is tested first, so text containing both goes to ACTION_SENDTO. That opens an email
     * composer, while ACTION_DIAL opens the dialer with the number filled in, without placing a
     * call. A null uri or one matching neither starts nothing.
     */
    public static void navigateToIntentUri(Context fromContext, Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = null;
        String uriStr = uri.toString();
        if (uriStr.contains("mailto:")) {
            intent = new Intent(Intent.ACTION_SENDTO);
        }
        else if (uriStr.contains("tel:")) {
            intent = new Intent(Intent.ACTION_DIAL);
        }

        if (intent != null) {
            intent.setData(uri);
            fromContext.startActivity(intent);
        }
    }

    public static void navigateToUri(Context fromContext, Uri uri) {
        // Intent URIs leave the app through the system screens and the method returns at once
        // after handing them off.
        if (isIntentUri(uri)) {
            navigateToIntentUri(fromContext, uri);
            return;
        }
        NavigationHelper.getAction(uri);
        NavigationHelper.getCustomPath1(uri);
    }

    /**
     * Puts the text "null" in both middle positions so select stays at index 5, in the same place
     * as the action argument of every other template URI.
     */
    public static Uri getTemplateSelectUri(String schoolId) {
        return getTemplateUri("school", schoolId, "null", "null", "select");
    }

    public static Uri getTemplateListUri(String schoolId, String accessType) {
        return getTemplateUri("school", schoolId, "template", accessType, "list");
    }

    public static Uri getTemplateCreateOrEditUri(String schoolId, String accessType, String templateId) {
        return getTemplateUri("school", schoolId, accessType, templateId, "create");
    }

    /**
     * Argument order differs from the usual layout: baseType and baseId fill indices 1 and 2, so
     * getCtxType returns baseType here and getType returns ctx.
     */
    public static Uri getTemplateUri(String baseType, String baseId, String ctx, String ctxId,
                                     String action) {
        return BASE_PATH.buildUpon().appendPath("template").build().buildUpon()
                .appendPath(baseType).build().buildUpon()
                .appendPath(baseId).build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(ctxId).build().buildUpon()
                .appendPath(action).build();
    }

    public static Uri getWebsiteDashboardUri(String schoolId) {
        return BASE_PATH.buildUpon().appendPath("websitedashboard").build().buildUpon()
                .appendPath(schoolId).build();
    }

    public static Uri getWebSectionViewUri(String userId, String itemId) {
        return BASE_PATH.buildUpon().appendPath("websectionview").build().buildUpon()
                .appendPath(userId).build().buildUpon()
                .appendPath(itemId).build();
    }

    /**
     * Three fixed segments come first, so ctx is at index 3 (getType), userId at 4 and itemId at
     * 5.
     */
    public static Uri getWebSectionViewDataUri(String ctx, String userId, String itemId) {
        return BASE_PATH.buildUpon().appendPath("website").build().buildUpon()
                .appendPath("websection").build().buildUpon()
                .appendPath("view").build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(userId).build().buildUpon()
                .appendPath(itemId).build();
    }

    public static Uri getWebSectionEditUri(String userId, String itemId) {
        return BASE_PATH.buildUpon().appendPath("websectionedit").build().buildUpon()
                .appendPath(userId).build().buildUpon()
                .appendPath(itemId).build();
    }

    public static Uri getWebSectionEditDataUri(String ctx, String userId, String itemId) {
        return BASE_PATH.buildUpon().appendPath("website").build().buildUpon()
                .appendPath("websection").build().buildUpon()
                .appendPath("edit").build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(userId).build().buildUpon()
                .appendPath(itemId).build();
    }

    /**
     * Has five segments: userId at index 1, propName at 2, action at 3 and sectionId at 4.
     */
    public static Uri getWebSectionListPropertyElementEditUri(String userId, String propName,
                                                               String action, String sectionId) {
        return BASE_PATH.buildUpon().appendPath("websectionedit").build().buildUpon()
                .appendPath(userId).build().buildUpon()
                .appendPath(propName).build().buildUpon()
                .appendPath(action).build().buildUpon()
                .appendPath(sectionId).build();
    }

    /**
     * This data form adds the three fixed website segments and ctx, moving sectionId out to index
     * 7, read by getCustomPath3.
     */
    public static Uri getWebSectionListPropertyElementEditDataUri(String ctx, String userId,
                                                                  String propName,
                                                                  String action, String sectionId) {
        return BASE_PATH.buildUpon().appendPath("website").build().buildUpon()
                .appendPath("websection").build().buildUpon()
                .appendPath("edit").build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(userId).build().buildUpon()
                .appendPath(propName).build().buildUpon()
                .appendPath(action).build().buildUpon()
                .appendPath(sectionId).build();
    }

    public static Uri getCurriculumDashboardUri(String ctx, String schoolId) {
        return BASE_PATH.buildUpon().appendPath("curriculumdashboard").build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(schoolId).build();
    }

    /**
     * isEdit is carried as text at index 5, so readers get a string and must compare it
     * themselves.
     */
    public static Uri getCurriculumCreateUri(String ctx, String ctxId, String baseType, String baseId, String isEdit) {
        return BASE_PATH.buildUpon().appendPath("curriculumcreate").build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(ctxId).build().buildUpon()
                .appendPath(baseType).build().buildUpon()
                .appendPath(baseId).build().buildUpon()
                .appendPath(isEdit).build();
    }

    public static Uri getCurriculumViewUri(String ctx, String ctxId, String baseType, String baseId, String isEdit) {
        return BASE_PATH.buildUpon().appendPath("curriculumview").build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(ctxId).build().buildUpon()
                .appendPath(baseType).build().buildUpon()
                .appendPath(baseId).build().buildUpon()
                .appendPath(isEdit).build();
    }

    /**
     * The curriculum data builders share a first segment and differ only in length: 4 segments for
     * the dashboard form, 4 for create, 5 here and 7 for the topic form.
     */
    public static Uri getCurriculumUpdateDataUri(String ctx, String ctxId, String schoolId, String accessType) {
        return BASE_PATH.buildUpon().appendPath("curriculum").build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(ctxId).build().buildUpon()
                .appendPath(schoolId).build().buildUpon()
                .appendPath(accessType).build();
    }

    public static Uri getCurriculumCreateDataUri(String ctx, String schoolId, String accessType) {
        return BASE_PATH.buildUpon().appendPath("curriculum").build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(schoolId).build().buildUpon()
                .appendPath(accessType).build();
    }

    public static Uri getCurriculumDashboardDataUri(String ctx, String ctxId, String schoolId) {
        return BASE_PATH.buildUpon().appendPath("curriculum").build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(ctxId).build().buildUpon()
                .appendPath(schoolId).build();
    }

    /**
     * The fixed topic segment at index 1 shifts every argument one place right, so ctxId1 ends up
     * at index 6.
     */
    public static Uri getCurriculumTopicDataUri(String ctx, String ctxId, String schoolId,
                                                String ctx1, String ctxId1) {
        return BASE_PATH.buildUpon().appendPath("curriculum").build().buildUpon()
                .appendPath("topic").build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(ctxId).build().buildUpon()
                .appendPath(schoolId).build().buildUpon()
                .appendPath(ctx1).build().buildUpon()
                .appendPath(ctxId1).build();
    }

    public static Uri getCurriculumTopicUri(String accessType, String schoolId, String templateId,
                                            String topicId, String action) {
        return BASE_PATH.buildUpon().appendPath("curriculumtopic").build().buildUpon()
                .appendPath(accessType).build().buildUpon()
                .appendPath(schoolId).build().buildUpon()
                .appendPath(templateId).build().buildUpon()
                .appendPath(topicId).build().buildUpon()
                .appendPath(action).build();
    }

    public static Uri getEnquiryDashboardUri(String ctx, String ctxId) {
        return BASE_PATH.buildUpon().appendPath("enquirydashboard").build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(ctxId).build();
    }

    public static Uri getEnquiryCreateUri(String ctx, String ctxId) {
        return BASE_PATH.buildUpon().appendPath("enquirycreate").build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(ctxId).build();
    }

    public static Uri getEnquiryViewUri(String ctx, String ctxId, String enquiryId) {
        return BASE_PATH.buildUpon().appendPath("enquiryview").build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(ctxId).build().buildUpon()
                .appendPath(enquiryId).build();
    }

    public static Uri getEnquiryUpdateUri(String ctx, String ctxId, String enquiryId) {
        return BASE_PATH.buildUpon().appendPath("enquiry").build().buildUpon()
                .appendPath(ctxId).build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(enquiryId).build();
    }

    /**
     * Shares its name with the two-argument getEnquiryDashboardUri but starts with enquiry and has
     * five segments, with ctx and ctxId at indices 3 and 4.
     */
    public static Uri getEnquiryDashboardUri(String schoolType, String schoolId, String ctx, String ctxId) {
        return BASE_PATH.buildUpon().appendPath("enquiry").build().buildUpon()
                .appendPath(schoolType).build().buildUpon()
                .appendPath(schoolId).build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(ctxId).build();
    }

    /**
     * ctx sits at index 1 ahead of the school pair, while the same-named two-argument overload
     * starts with enquirycreate.
     */
    public static Uri getEnquiryCreateUri(String ctx, String schoolType, String schoolId) {
        return BASE_PATH.buildUpon().appendPath("enquiry").build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(schoolType).build().buildUpon()
                .appendPath(schoolId).build();
    }

    public static Uri getEnquiryViewDataUri(String ctx, String ctxId) {
        return BASE_PATH.buildUpon().appendPath("enquiry").build().buildUpon()
                .appendPath(ctx).build().buildUpon()
                .appendPath(ctxId).build();
    }

    /**
     * Sends the URI as plain data with no type, unlike navigateWithApi, so the target activity
     * must read everything from the path and query.
     */
    public static void navigateToActivity(Context fromContext, Class<?> activity, Uri uri) {
        Intent intent = new Intent(fromContext, activity);
        intent.setData(uri);
        fromContext.startActivity(intent);
    }

}
