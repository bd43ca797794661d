package com.apps.todo;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f040000;
        public static final int bluefirst=0x7f040004;
        public static final int bluesecond=0x7f040005;
        public static final int greenfirst=0x7f040006;
        public static final int greensecond=0x7f040007;
        public static final int lightbluefirst=0x7f040002;
        public static final int lightbluesecond=0x7f040003;
        public static final int white=0x7f040001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050006;
        public static final int newtask_control_width=0x7f050000;
        public static final int newtask_layoutset_height=0x7f050001;
        public static final int newtask_layoutset_padding_bottom=0x7f050002;
        public static final int newtask_edit_text_padding_left=0x7f050003;
        public static final int newtask_edit_text_padding_right=0x7f050004;
        public static final int newtask_remaining_layoutset_height=0x7f050005;
    }
    public static final class drawable {
        public static final int activatedarkblue=0x7f020000;
        public static final int activatedarkgreen=0x7f020001;
        public static final int activatelightblue=0x7f020002;
        public static final int adddarkblue=0x7f020003;
        public static final int adddarkgreen=0x7f020004;
        public static final int addlightblue=0x7f020005;
        public static final int backupdarkblue=0x7f020006;
        public static final int backupdarkgreen=0x7f020007;
        public static final int backuplightblue=0x7f020008;
        public static final int bugdarkblue=0x7f020009;
        public static final int bugdarkgreen=0x7f02000a;
        public static final int buglightblue=0x7f02000b;
        public static final int commondate=0x7f02000c;
        public static final int commonduration=0x7f02000d;
        public static final int commonemail=0x7f02000e;
        public static final int commonhighimportance=0x7f02000f;
        public static final int commonlowimportance=0x7f020010;
        public static final int commonmediumimportance=0x7f020011;
        public static final int commonmusic=0x7f020012;
        public static final int commonprinter=0x7f020013;
        public static final int commonpriority=0x7f020014;
        public static final int commonreminder=0x7f020015;
        public static final int commonrepeat=0x7f020016;
        public static final int commonrepeatsmall=0x7f020017;
        public static final int commonrepeatsmallblue=0x7f020018;
        public static final int commonrepeatsmalldisbaled=0x7f020019;
        public static final int commonsave=0x7f02001a;
        public static final int commontime=0x7f02001b;
        public static final int completedarkblue=0x7f02001c;
        public static final int completedarkgreen=0x7f02001d;
        public static final int completelightblue=0x7f02001e;
        public static final int deletedarkblue=0x7f02001f;
        public static final int deletedarkgreen=0x7f020020;
        public static final int deletelightblue=0x7f020021;
        public static final int deselectdarkblue=0x7f020022;
        public static final int deselectdarkgreen=0x7f020023;
        public static final int deselectlightblue=0x7f020024;
        public static final int dismissdarkblue=0x7f020025;
        public static final int dismissdarkgreen=0x7f020026;
        public static final int dismisslightblue=0x7f020027;
        public static final int fullversiondarkblue=0x7f020028;
        public static final int fullversiondarkgreen=0x7f020029;
        public static final int fullversionlightblue=0x7f02002a;
        public static final int getcodedarkblue=0x7f02002b;
        public static final int getcodedarkgreen=0x7f02002c;
        public static final int getcodelightblue=0x7f02002d;
        public static final int graphdarkblue=0x7f02002e;
        public static final int graphdarkgreen=0x7f02002f;
        public static final int graphdateblue=0x7f020030;
        public static final int graphdategreen=0x7f020031;
        public static final int graphlightblue=0x7f020032;
        public static final int halfselectdarkblue=0x7f020033;
        public static final int halfselectdarkgreen=0x7f020034;
        public static final int halfselectlightblue=0x7f020035;
        public static final int ic_launcher=0x7f020036;
        public static final int leftdarkblue=0x7f020037;
        public static final int leftdarkgreen=0x7f020038;
        public static final int leftlightblue=0x7f020039;
        public static final int mutedarkblue=0x7f02003a;
        public static final int mutedarkgreen=0x7f02003b;
        public static final int mutelightblue=0x7f02003c;
        public static final int restoredarkblue=0x7f02003d;
        public static final int restoredarkgreen=0x7f02003e;
        public static final int restorelightblue=0x7f02003f;
        public static final int rightdarkblue=0x7f020040;
        public static final int rightdarkgreen=0x7f020041;
        public static final int rightlightblue=0x7f020042;
        public static final int seek_thumb_normal=0x7f020043;
        public static final int seek_thumb_pressed=0x7f020044;
        public static final int selectdarkblue=0x7f020045;
        public static final int selectdarkgreen=0x7f020046;
        public static final int selectlightblue=0x7f020047;
        public static final int settingsdarkblue=0x7f020048;
        public static final int settingsdarkgreen=0x7f020049;
        public static final int settingslightblue=0x7f02004a;
        public static final int shareddarkblue=0x7f02004b;
        public static final int shareddarkgreen=0x7f02004c;
        public static final int sharedlightblue=0x7f02004d;
        public static final int snoozedarkblue=0x7f02004e;
        public static final int snoozedarkgreen=0x7f02004f;
        public static final int snoozelightblue=0x7f020050;
        public static final int sortdarkblue=0x7f020051;
        public static final int sortdarkgreen=0x7f020052;
        public static final int sortlightblue=0x7f020053;
        public static final int suggestiondarkblue=0x7f020054;
        public static final int suggestiondarkgreen=0x7f020055;
        public static final int suggestionlightblue=0x7f020056;
        public static final int tododarkblue=0x7f020057;
        public static final int todolightblue=0x7f020058;
        public static final int todolightgreen=0x7f020059;
        public static final int todologodarkblue=0x7f02005a;
        public static final int todologolightblue=0x7f02005b;
        public static final int todologolightgreen=0x7f02005c;
        public static final int volumedarkblue=0x7f02005d;
        public static final int volumedarkgreen=0x7f02005e;
        public static final int volumelightblue=0x7f02005f;
    }
    public static final class id {
        public static final int action_settings=0x7f09001f;
        public static final int advertisementlayout=0x7f090002;
        public static final int editTxtDate=0x7f09000a;
        public static final int editTxtDurationNo=0x7f090014;
        public static final int editTxtTime=0x7f09000c;
        public static final int editTxtToDo=0x7f090008;
        public static final int editTxtToDoTitle=0x7f090007;
        public static final int imgBtnCalendar=0x7f090009;
        public static final int imgBtnDuration=0x7f090012;
        public static final int imgBtnPriority=0x7f09000d;
        public static final int imgBtnRepeat=0x7f090016;
        public static final int imgBtnRingTone=0x7f090018;
        public static final int imgBtnSave=0x7f090006;
        public static final int imgBtnTime=0x7f09000b;
        public static final int innergraphpart=0x7f090005;
        public static final int innerpart=0x7f090003;
        public static final int linearLayoutPopupToDo=0x7f09001e;
        public static final int llgrpahDayLayout=0x7f090004;
        public static final int progressBar1=0x7f09001a;
        public static final int radioGroupPriority=0x7f09000e;
        public static final int radioHigh=0x7f090011;
        public static final int radioLow=0x7f09000f;
        public static final int radioMedium=0x7f090010;
        public static final int repeatlist=0x7f090017;
        public static final int ringtonesList=0x7f090019;
        public static final int rootLayout=0x7f090000;
        public static final int skbarduration=0x7f090013;
        public static final int textViewSpinnerItem=0x7f09001b;
        public static final int textViewSpinnerSettingsItem=0x7f09001c;
        public static final int textViewSpinnerSortingsItem=0x7f09001d;
        public static final int togglebuttonDuration=0x7f090015;
        public static final int topmenu=0x7f090001;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int add_task=0x7f030001;
        public static final int progressbar=0x7f030002;
        public static final int spinner_textview=0x7f030003;
        public static final int spinner_textview_settings=0x7f030004;
        public static final int spinner_textview_sortings=0x7f030005;
        public static final int todo_alarm=0x7f030006;
    }
    public static final class menu {
        public static final int main=0x7f080000;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int cancel=0x7f060006;
        public static final int duration=0x7f060005;
        public static final int new_title=0x7f060002;
        public static final int save_description=0x7f060004;
        public static final int set=0x7f060007;
        public static final int todo_content=0x7f060003;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int ButtonTheme=0x7f070007;
        public static final int CustomDialogTheme=0x7f070001;
        public static final int EditTextReadOnlyLeftTheme=0x7f070010;
        public static final int EditTextReadOnlyRightTheme=0x7f070011;
        public static final int EditTextReadOnlyTheme=0x7f07000f;
        public static final int EditTextTheme=0x7f07000e;
        public static final int InnerLayoutSet=0x7f070005;
        public static final int LayoutSet=0x7f070004;
        public static final int LayoutTodoItems=0x7f070003;
        public static final int PopupBlueThemeFirst=0x7f070013;
        public static final int PopupBlueThemeSecond=0x7f070016;
        public static final int PopupGreenThemeFirst=0x7f070014;
        public static final int PopupGreenThemeSecond=0x7f070017;
        public static final int PopupLightBlueThemeFirst=0x7f070012;
        public static final int PopupLightBlueThemeSecond=0x7f070015;
        public static final int RadioGroupTheme=0x7f070009;
        public static final int RemainingLayoutSet=0x7f070006;
        public static final int ScrollLayoutSet=0x7f070002;
        public static final int SeekBarTheme=0x7f07000c;
        public static final int SpinnerTheme=0x7f07000d;
        public static final int SwitchButtonTheme=0x7f07000b;
        public static final int TitleButtonTheme=0x7f070008;
        public static final int ToggleButtonTheme=0x7f07000a;
    }
}
