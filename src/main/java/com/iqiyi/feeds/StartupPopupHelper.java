/*
 * Turns the startup popup configuration into an ordered, linked chain of popup tasks. buildTasks
 * reads comma-separated order codes and creates permission, red bag and privacy tasks. It skips
 * codes it does not handle and entries whose data is not flagged valid; when there is no order it
 * falls back to a lone privacy task. It then gives permission tasks their fallback actions,
 * inserts one login task behind the red bag and any permission tasks right after it, and links
 * each task to its successor with setNext.
 */
package com.iqiyi.feeds;

import android.Manifest;
import android.text.TextUtils;

import com.iqiyi.feeds.startup.popup.PermissionEntity;

import java.util.ArrayList;
import java.util.List;

import venus.startup.NewUserRedBagEntity;
import venus.startup.PrivacyEntity;
import venus.startup.StartupPopupEntity;

/**
 * 启动弹窗任务辅助类
 */
public class StartupPopupHelper {

    /**
     * Codes are listed in priority order. buildTasks skips "1" and "3", so this order yields at
     * most the storage-permission, privacy and red bag tasks.
     */
    public static String getDefaultOrder() {
        return "1" + "," + "3" + "," + "2" + "," + "4" + "," + "0";
    }

    /**
     * Returns null for a null entity. Otherwise the list may be empty, since insertIndexTask adds
     * nothing to an empty list.
     */
    public static List<ChainedTask> buildTasks(StartupPopupEntity popupEntity) {
        if (popupEntity == null) {
            return null;
        }
        List<ChainedTask> tasks = new ArrayList<ChainedTask>();
        String[] showArray = StartupPopupHelper.splitOrder(popupEntity.order);
        // For example, "-100,2,4,0" with valid privacy and red bag gives phone permission, storage
        // permission, privacy and red bag tasks, in that order. An empty order makes splitOrder
        // return null and leads to the privacy-only branch below.
        if (showArray != null && showArray.length > 0) {
            for (int i = 0; i < showArray.length; i++) {
                String code = showArray[i];
                ChainedTask loginTask = null;
                if ("-100".equals(code)) {
                    TaskEntityHolder<PermissionEntity> loginShowBean = new TaskEntityHolder<PermissionEntity>(
                            new PermissionEntity(Manifest.permission.READ_PHONE_STATE)
                    );
                    loginTask = new PermissionCheckTask(loginShowBean);
                }
                else if ("0".equals(code)) {
                    // A red bag code with no valid red bag entity adds nothing.
                    if (!isRedBagValid(popupEntity.redPacket)) {
                        continue;
                    }
                    TaskEntityHolder<NewUserRedBagEntity> loginShowBean = new TaskEntityHolder<NewUserRedBagEntity>(popupEntity.redPacket);
                    loginTask = new RedBagTask(loginShowBean);
                }
                else if ("1".equals(code)) {
                    continue;
                }
                else if ("2".equals(code)) {
                    TaskEntityHolder<PermissionEntity> loginShowBean = new TaskEntityHolder<PermissionEntity>(
                            new PermissionEntity(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    );

                    loginTask = new PermissionCheckTask(loginShowBean);
                }
                else if ("4".equals(code)) {
                    if (!isPrivacyValid(popupEntity.privacy)) {
                        continue;
                    }
                    loginTask = new PrivacyCheckTask(new PrivacyTaskEntity(popupEntity.privacy));
                }
                else {
                    // "3" 及未知代码不生成任务
                    continue;
                }

                tasks.add(loginTask);
            }
        }
        else {
            if (StartupPopupHelper.isPrivacyValid(popupEntity.privacy)) {
                tasks.add(new PrivacyCheckTask(new PrivacyTaskEntity(popupEntity.privacy)));
            }
        }

        // Fallbacks are attached before the login task is inserted and before the tasks are
        // linked.
        addPermissionCallbacks(tasks);

        insertIndexTask(tasks);

        // Each task points to the next one; the last gets no setNext call.
        for (int i = 0; i < tasks.size(); i++) {
            ChainedTask task = tasks.get(i);
            if(i + 1 < tasks.size()) {
                task.setNext(tasks.get(i + 1));
            }
        }

        return tasks;
    }

    /**
     * Finds the first red bag task and extends past any run of permission tasks directly after it.
     * The login task goes after that run, or is appended when the run reaches the end. Trace:
     * [phone, storage, privacy, red bag] gives redBagIndex 3 with nothing after it, so login is
     * appended. Without a red bag the scan starts at index 0: [phone, storage, privacy] puts login
     * at index 2, while a list starting with privacy gets it at index 0.
     */
    private static void insertIndexTask(List<ChainedTask> tasks) {
        if(tasks == null || tasks.size() < 1) {
            return ;
        }

        int redBagIndex = -1;
        for (int i = 0; i < tasks.size(); i++) {
            ChainedTask task = tasks.get(i);

            if(task instanceof RedBagTask) {
                redBagIndex = i;
                break;
            }
        }

        int scanIndex = redBagIndex;
        for (int i = redBagIndex + 1; i < tasks.size(); i++) {
            ChainedTask task = tasks.get(i);

            if(task instanceof PermissionCheckTask) {
                scanIndex = i;
            }
            else {
                break;
            }
        }

        ChainedTask task = new LoginTask(new TaskEntityHolder<Integer>(0));
        if(scanIndex > redBagIndex) {
            if(scanIndex + 1 < tasks.size()) {
                tasks.add(scanIndex + 1, task);
                return;
            }
        }
        else {
            if(redBagIndex + 1 < tasks.size()) {
                tasks.add(redBagIndex + 1, task);
                return;
            }
        }

        tasks.add(task);
    }

    /**
     * flag is a nullable Boolean, so a missing flag counts as invalid, just as false does.
     */
    public static boolean isRedBagValid(NewUserRedBagEntity redBagEnity) {
        return redBagEnity != null && redBagEnity.flag != null && redBagEnity.flag;
    }

    private static boolean isPrivacyValid(PrivacyEntity privacy) {
        return privacy != null && privacy.flag;
    }

    /**
     * Returns null for a null or empty string; a string without commas gives a one-element array.
     */
    private static String[] splitOrder(String order) {
        String[] showArray = null;
        if (!TextUtils.isEmpty(order)) {
            showArray = order.split(",");
        }
        return showArray;
    }

    public static StartupPopupEntity createDefaultEntity() {
        StartupPopupEntity entity = new StartupPopupEntity();
        entity.order = getDefaultOrder();
        return entity;
    }

    /**
     * Each PermissionCheckTask receives an AgreementAction and then a StoragePermissionAction
     * through setFallback. Other tasks and null entries are left alone.
     */
    private static void addPermissionCallbacks(List<ChainedTask> tasks) {
        if(tasks == null){
            return;
        }

        for (int i = tasks.size() - 1; i >= 0; i--) {
            ChainedTask task = tasks.get(i);
            if (task != null && task instanceof PermissionCheckTask) {
                task.setFallback(new AgreementAction());
                task.setFallback(new StoragePermissionAction());
            }
        }
    }

    /**
     * With an existing entity, the order "1,3,2,4,0" becomes "-100,1,3,2,4,0", which puts the
     * phone-state permission task first.
     */
    public static void prependPermissionOrder(StartupPopupEntity popupEntity) {
        String order = "-100";
        if(popupEntity == null) {
            popupEntity = new StartupPopupEntity();
        }
        else {
            order += "," + popupEntity.order;
        }
        popupEntity.order = order;
    }
}
