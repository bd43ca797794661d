/*
 * Groups references to the views on the paper screen: one flip button, five action image buttons,
 * seven system image views and five settings text views. It has no constructor logic and creates
 * no views; each slot is null until its setter is called, and each getter hands back the exact
 * object its setter last stored, not a copy.
 */
package com.apps.todo.contracts;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class ThemedViews {
    //flip button on the paper
    private ImageButton imgBtnFlip;

    //buttons in the paper
    private ImageButton imgBtnGraphShareTasks;
    /**
     * Each action button has its own slot; setting one never touches another, so callers must fill
     * every slot they later read.
     */
    private ImageButton imgBtnSettingsSelectTasks;
    private ImageButton imgBtnNewCompleteTasks;
    private ImageButton imgBtnSortDeleteTasks;
    private ImageButton imgBtnTitle;

    //System buttons on the paper
    private ImageView imgViewEmail;
    /**
     * Typed as ImageView rather than ImageButton, so only ImageView methods are reachable through
     * their getters without a cast.
     */
    private ImageView imgViewBuyFullVersion;
    private ImageView imgViewActivate;
    private ImageView imgViewBackup;
    private ImageView imgViewRestore;

    /**
     * These two get the same handling as the system views above.
     */
    private ImageView imgViewReportBug;
    private ImageView imgViewFeedBack;

    //TextViews on the paper
    private TextView tvAppSettings;
    /**
     * Because getters return the stored TextView objects, text or colour changes made through them
     * apply to those same views.
     */
    private TextView tvNewTaskSettings;
    private TextView tvGeneralSettings;
    private TextView tvGraphSettings;
    private TextView tvAlertSettings;

    /**
     * Getters and setters are not in field order; each pair reads or writes only its own field.
     */
    public ImageView getImgViewEmail() {
        return imgViewEmail;
    }

    /**
     * Passing null clears the slot, and the matching getter then returns null.
     */
    public void setImgViewEmail(ImageView imgViewEmail) {
        this.imgViewEmail = imgViewEmail;
    }

    public ImageView getImgViewActivate() {
        return imgViewActivate;
    }

    public void setImgViewActivate(ImageView imgViewActivate) {
        this.imgViewActivate = imgViewActivate;
    }

    public ImageView getImgViewBuyFullVersion() {
        return imgViewBuyFullVersion;
    }

    public void setImgViewBuyFullVersion(ImageView imgViewBuyFullVersion) {
        this.imgViewBuyFullVersion = imgViewBuyFullVersion;
    }

    public ImageButton getImgBtnTitle() {
        return imgBtnTitle;
    }

    public void setImgBtnTitle(ImageButton imgBtnTitle) {
        this.imgBtnTitle = imgBtnTitle;
    }

    public ImageButton getImgBtnNewCompleteTasks() {
        return imgBtnNewCompleteTasks;
    }

    public void setImgBtnNewCompleteTasks(ImageButton imgBtnNewCompleteTasks) {
        this.imgBtnNewCompleteTasks = imgBtnNewCompleteTasks;
    }

    public ImageButton getImgBtnSortDeleteTasks() {
        return imgBtnSortDeleteTasks;
    }

    public void setImgBtnSortDeleteTasks(ImageButton imgBtnSortDeleteTasks) {
        this.imgBtnSortDeleteTasks = imgBtnSortDeleteTasks;
    }

    public ImageButton getImgBtnGraphShareTasks() {
        return imgBtnGraphShareTasks;
    }

    public void setImgBtnGraphShareTasks(ImageButton imgBtnGraphShareTasks) {
        this.imgBtnGraphShareTasks = imgBtnGraphShareTasks;
    }

    public ImageButton getImgBtnSettingsSelectTasks() {
        return imgBtnSettingsSelectTasks;
    }

    public void setImgBtnSettingsSelectTasks(ImageButton imgBtnSettingsSelectTasks) {
        this.imgBtnSettingsSelectTasks = imgBtnSettingsSelectTasks;
    }

    /**
     * The flip button sits in its own slot, separate from the buttons in the paper.
     */
    public ImageButton getImgBtnFlip() {
        return imgBtnFlip;
    }

    public void setImgBtnFlip(ImageButton imgBtnFlip) {
        this.imgBtnFlip = imgBtnFlip;
    }

    public TextView getTvAppSettings() {
        return tvAppSettings;
    }

    public void setTvAppSettings(TextView tvAppSettings) {
        this.tvAppSettings = tvAppSettings;
    }

    public TextView getTvGeneralSettings() {
        return tvGeneralSettings;
    }

    public void setTvGeneralSettings(TextView tvGeneralSettings) {
        this.tvGeneralSettings = tvGeneralSettings;
    }

    public TextView getTvNewTaskSettings() {
        return tvNewTaskSettings;
    }

    public void setTvNewTaskSettings(TextView tvNewTaskSettings) {
        this.tvNewTaskSettings = tvNewTaskSettings;
    }

    public TextView getTvAlertSettings() {
        return tvAlertSettings;
    }

    public void setTvAlertSettings(TextView tvAlertSettings) {
        this.tvAlertSettings = tvAlertSettings;
    }

    public TextView getTvGraphSettings() {
        return tvGraphSettings;
    }

    public void setTvGraphSettings(TextView tvGraphSettings) {
        this.tvGraphSettings = tvGraphSettings;
    }

    public ImageView getImgViewBackup() {
        return imgViewBackup;
    }

    public void setImgViewBackup(ImageView imgViewBackup) {
        this.imgViewBackup = imgViewBackup;
    }

    public ImageView getImgViewRestore() {
        return imgViewRestore;
    }

    public void setImgViewRestore(ImageView imgViewRestore) {
        this.imgViewRestore = imgViewRestore;
    }

    public ImageView getImgViewReportBug() {
        return imgViewReportBug;
    }

    public void setImgViewReportBug(ImageView imgViewReportBug) {
        this.imgViewReportBug = imgViewReportBug;
    }

    public ImageView getImgViewFeedBack() {
        return imgViewFeedBack;
    }

    public void setImgViewFeedBack(ImageView imgViewFeedBack) {
        this.imgViewFeedBack = imgViewFeedBack;
    }
}
