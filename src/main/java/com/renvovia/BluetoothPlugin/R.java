package com.renvovia.BluetoothPlugin;

public final class R {
    public static final class anim {
        /**  activity_indicator_fade_in 
Progress indicator fade in animation
         */
        public static final int activity_indicator_fade_in = 0x7f050000;
        /**  activity_indicator_fade_out 
Progress indicator fade out animation
         */
        public static final int activity_indicator_fade_out = 0x7f050001;
        /**  fade_in 
Animate transition to new view via fade in
         */
        public static final int fade_in = 0x7f050002;
        /**  fade_out 
Animate transition to new view via fade out
         */
        public static final int fade_out = 0x7f050003;
        /**  main_view_button_on_fade_in 
Main garage button changes to On.  Animate transition via fade
 in
         */
        public static final int main_view_button_on_fade_in = 0x7f050004;
        /**  main_view_setup_button_fade_in 
Main setup menu button changes to setup mode.  Animate setup
         */
        public static final int main_view_setup_button_fade_in = 0x7f050005;
        /**  main_view_setup_button_fade_out 
Main setup menu button changes to main mode.  Animate main
         */
        public static final int main_view_setup_button_fade_out = 0x7f050006;
        /**  slide_in_left 
Slide new view in from left to right
         */
        public static final int slide_in_left = 0x7f050007;
        /**  slide_in_right 
Slide new view in from right to left
         */
        public static final int slide_in_right = 0x7f050008;
        /**  slide_out_left 
Slide view out from left to right
         */
        public static final int slide_out_left = 0x7f050009;
        /**  slide_out_right 
Slide view out from right to left
         */
        public static final int slide_out_right = 0x7f05000a;
    }
    public static final class attr {
    }
    public static final class color {
        /**  AboutButtonColor 
Background color of About view' 'Erase' button
         */
        public static final int AboutButtonColor = 0x7f080000;
        /**  AboutButtonTextColor 
Text color for 'Erase' button on About view
         */
        public static final int AboutButtonTextColor = 0x7f080001;
        /**  AboutButtonTextColorPressed 
Text color for 'Erase' button on About view when 'Erase'
button is pressed
         */
        public static final int AboutButtonTextColorPressed = 0x7f080002;
        /**  ActionBarBackgroundColor 
Background color toolbar above the page
         */
        public static final int ActionBarBackgroundColor = 0x7f080003;
        /**  ActiveGarageInfoBackgroundColor 
Color for Active Garage details view
         */
        public static final int ActiveGarageInfoBackgroundColor = 0x7f080004;
        /**  AppSettingsButtonTextColor 
Text color for Cancel Prms button on Guest Permissions
view
         */
        public static final int AppSettingsButtonTextColor = 0x7f080005;
        /**  AppSettingsButtonTextColorPressed 
Text color for Cancel Prms button on Guest Permissions
view when 'Cancel Prms' button is pressed
         */
        public static final int AppSettingsButtonTextColorPressed = 0x7f080006;
        /**  AppSettingsCancelAutoOpenButtonColor 
Background color of 'CANCEL' button during auto-on of
garage
         */
        public static final int AppSettingsCancelAutoOpenButtonColor = 0x7f080007;
        /**  AppSettingsItemBackgroundColor 
Color of background for App Settings striping
         */
        public static final int AppSettingsItemBackgroundColor = 0x7f080008;
        /** =============================================== 
BASE BACKGROUND COLOR USED BY ENTIRE APP
============================================= 
Main background for the app, from bottom of main button to
each of the sub views, except for the main view
         */
        public static final int BaseBackgroundColor = 0x7f080009;
        /**  CustomDialogBackgroundColor 
Dialog background, for custom dialogs instead of the
default Android
         */
        public static final int CustomDialogBackgroundColor = 0x7f08000a;
        /**  DialogBackgroundColor 
Background color for dialogs in general
         */
        public static final int DialogBackgroundColor = 0x7f08000b;
        /**  DialogBorderBackgroundColor 
Dialog border around custom dialogs
         */
        public static final int DialogBorderBackgroundColor = 0x7f08000c;
        /**  FadedTextColor 
Low key text color for 'Tap to set password' on SetupView'
'Security' item
         */
        public static final int FadedTextColor = 0x7f08000d;
        /**  GuestPermissionButtonColor 
OBSOLETE
Color for the 'Successfully converted to Master' background
on 'Convert to Master' button of Security view
         */
        public static final int GuestPermissionButtonColor = 0x7f08000e;
        /**  GuestPermissionButtonColorConverted 
OBSOLETE
Color for the 'Successfully converted to Master' background
on 'Convert to Master' button of Security view
when the 'Convert to Master' button is pressed
         */
        public static final int GuestPermissionButtonColorConverted = 0x7f08000f;
        /**  GuestPermissionButtonTextColor 
Text color for Guest Permissions view on 'Convert to Master'
button
         */
        public static final int GuestPermissionButtonTextColor = 0x7f080010;
        /**  GuestPermissionButtonTextColorPressed 
Text color for Guest Permissions view on 'Convert to Master'
button when the button is pressed
         */
        public static final int GuestPermissionButtonTextColorPressed = 0x7f080011;
        /**  MainButtonPressedBackgroundColor 
Background color for main garage button if visible
during 'auto open'
         */
        public static final int MainButtonPressedBackgroundColor = 0x7f080012;
        /**  MainButtonPressedColor 
Color of background for the main center garage door button
when it is pressed (temp style)
         */
        public static final int MainButtonPressedColor = 0x7f080013;
        /**  MainViewBackgroundColor 
The part of the main view that has the Main button and items
inside it.  Excludes toolbar above and Setup at bottom
         */
        public static final int MainViewBackgroundColor = 0x7f080014;
        /**  MyGaragesItemColor 
Item color in MyGarages view
         */
        public static final int MyGaragesItemColor = 0x7f080015;
        /**  MyGaragesItemTextColor 
Text color for item in MyGarages view
         */
        public static final int MyGaragesItemTextColor = 0x7f080016;
        /**  MyGaragesScanButtonColor 
Color for Scan button on MyGarages view
         */
        public static final int MyGaragesScanButtonColor = 0x7f080017;
        /**  MyGaragesScanButtonTextColorPressed 
Scan button text color on MyGarages view when pressed
         */
        public static final int MyGaragesScanButtonTextColorPressed = 0x7f080018;
        /**  MyGragesScanButtonTextColor 
Text color for Scan button on MyGarages view
         */
        public static final int MyGragesScanButtonTextColor = 0x7f080019;
        /**  SetupViewMenuBackgroundColor 
Background color for Setup menu items and button
         */
        public static final int SetupViewMenuBackgroundColor = 0x7f08001a;
        /**  SetupViewMenuBackgroundColorGhost 
Background color for disabled Photoeye slider
         */
        public static final int SetupViewMenuBackgroundColorGhost = 0x7f08001b;
        /**  SetupViewMenuPressedColor 
Menu item color when pressed
         */
        public static final int SetupViewMenuPressedColor = 0x7f08001c;
    }
    public static final class drawable {
        public static final int about_view_erase_button = 0x7f020000;
        public static final int about_view_erase_button_text = 0x7f020001;
        public static final int active_garage_info_border = 0x7f020002;
        public static final int border = 0x7f020003;
        public static final int chevron = 0x7f020004;
        public static final int chevron_left = 0x7f020005;
        public static final int circle_cross_lightgray = 0x7f020006;
        public static final int circle_cross_white = 0x7f020007;
        public static final int dialog_drawable = 0x7f020008;
        public static final int drop_shadow = 0x7f020009;
        /**  gm_button_off 
Garage close button (not active)
         */
        public static final int gm_button_off = 0x7f02000a;
        /**  gm_button_off_widget 
Gm button off (widget)
         */
        public static final int gm_button_off_widget = 0x7f02000b;
        /**  gm_button_on 
Garage open button (active)
         */
        public static final int gm_button_on = 0x7f02000c;
        /**  gm_button_on_widget 
Garage on button for widget
         */
        public static final int gm_button_on_widget = 0x7f02000d;
        /**  gm_button_setup 
Setup pane button
         */
        public static final int gm_button_setup = 0x7f02000e;
        /**  gm_icon_640dpi 
High density icon, 640dpi
         */
        public static final int gm_icon_640dpi = 0x7f02000f;
        /**  guestpermission_view_convert_button 
Guest Permission View convert button
         */
        public static final int guestpermission_view_convert_button = 0x7f020010;
        /**  guestpermission_view_convert_button_converted 
Guest Permission View convert button in CONVERTED state
         */
        public static final int guestpermission_view_convert_button_converted = 0x7f020011;
        /**  guestpermission_view_convert_button_text 
Guest Permissions View convert button text - 'Convert to
Master' or 'Successfully converted...'
         */
        public static final int guestpermission_view_convert_button_text = 0x7f020012;
        /**  ic_dialog_close_normal_holo 
Exit button on custom dialog
         */
        public static final int ic_dialog_close_normal_holo = 0x7f020013;
        /**  main_view_button 
Button for Main View
         */
        public static final int main_view_button = 0x7f020014;
        public static final int main_view_info_line = 0x7f020015;
        /**  main_view_setup_button 
Button at bottom of Main View for Setup Menu
         */
        public static final int main_view_setup_button = 0x7f020016;
        /**  mygarages_view_item 
Item resource file used in MyGarages view only (not the show
empty item resource file)
         */
        public static final int mygarages_view_item = 0x7f020017;
        public static final int mygarages_view_rowbutton = 0x7f020018;
        public static final int mygarages_view_scanbutton = 0x7f020019;
        /**  mygarages_view_scanbutton_pressed 
Selector for Scan button on MyGarages view
         */
        public static final int mygarages_view_scanbutton_pressed = 0x7f02001a;
        public static final int setup_view_item = 0x7f02001b;
        /**  widget_bg 
Widget background
         */
        public static final int widget_bg = 0x7f02001c;
        public static final int widget_garage_off = 0x7f02001d;
        public static final int widget_garage_on = 0x7f02001e;
    }
    public static final class id {
        /**  abBackButton 
Action Bar Back button
         */
        public static final int abBackButton = 0x7f0b0005;
        /**  abExitButton 
Action Bar Exit button
         */
        public static final int abExitButton = 0x7f0b0006;
        /**  abTitleTextView 
Action Bar title
         */
        public static final int abTitleTextView = 0x7f0b0007;
        /**  activityImageView 
Animated GIF for Activity Indicator
         */
        public static final int activityImageView = 0x7f0b0017;
        /**  avContentLinearLayout 
Linear Layout containing About view content contents
         */
        public static final int avContentLinearLayout = 0x7f0b0001;
        public static final int copyDbButton = 0x7f0b0018;
        public static final int footerLabelTextView = 0x7f0b001a;
        public static final int footerLinearLayout = 0x7f0b0004;
        public static final int footerLowerTextView = 0x7f0b001b;
        public static final int footerview = 0x7f0b0019;
        public static final int garage1DarkBorderImageView = 0x7f0b0034;
        public static final int garage1ImageButton = 0x7f0b0037;
        public static final int garage1LightBorderImageView = 0x7f0b0035;
        public static final int garage1LinearLayout = 0x7f0b0036;
        public static final int garage1TextView = 0x7f0b0038;
        public static final int garage2DarkBorderImageView = 0x7f0b0039;
        public static final int garage2ImageButton = 0x7f0b003c;
        public static final int garage2LightBorderImageView = 0x7f0b003a;
        public static final int garage2LinearLayout = 0x7f0b003b;
        public static final int garage2TextView = 0x7f0b003d;
        public static final int garage3DarkBorderImageView = 0x7f0b003e;
        public static final int garage3ImageButton = 0x7f0b0041;
        public static final int garage3LightBorderImageView = 0x7f0b003f;
        public static final int garage3LinearLayout = 0x7f0b0040;
        public static final int garage3TextView = 0x7f0b0042;
        public static final int garage4DarkBorderImageView = 0x7f0b0043;
        public static final int garage4ImageButton = 0x7f0b0046;
        public static final int garage4LightBorderImageView = 0x7f0b0044;
        public static final int garage4LinearLayout = 0x7f0b0045;
        public static final int garage4TextView = 0x7f0b0047;
        public static final int garage5DarkBorderImageView = 0x7f0b0048;
        public static final int garage5ImageButton = 0x7f0b004b;
        public static final int garage5LightBorderImageView = 0x7f0b0049;
        public static final int garage5LinearLayout = 0x7f0b004a;
        public static final int garage5TextView = 0x7f0b004c;
        public static final int garageLastDarkBorderImageView = 0x7f0b004d;
        public static final int garageLastLightBorderImageView = 0x7f0b004e;
        public static final int gvButtonLinearLayout = 0x7f0b0000;
        public static final int gvContentLinearLayout = 0x7f0b001c;
        public static final int gvConvertToGuestButton = 0x7f0b001d;
        public static final int infoAutoClickTextView = 0x7f0b0014;
        public static final int infoFwVersionTextView = 0x7f0b0016;
        /**  Show various info on main view about garage
         */
        public static final int infoGarageNameTextView = 0x7f0b000a;
        /**  Current garage receiver ID box on Main view
         */
        public static final int infoReceiverIdTextView = 0x7f0b000c;
        public static final int infoReceiverStatusTextView = 0x7f0b0010;
        public static final int infoTotalUsersTextView = 0x7f0b0012;
        public static final int infoUserIdLabelTextView = 0x7f0b000d;
        public static final int infoUserIdTextView = 0x7f0b000e;
        public static final int linearMainFooter = 0x7f0b0023;
        /**  MyGarages view item container (LinearLayout)
         */
        public static final int mgContainer = 0x7f0b0027;
        public static final int mgDelButton = 0x7f0b0029;
        public static final int mgGarageNameTextView = 0x7f0b0028;
        public static final int mgIdTextView = 0x7f0b002a;
        public static final int mgScanButton = 0x7f0b0026;
        public static final int mvCancelAutoClickButton = 0x7f0b001f;
        /**  Only visible when Main View button is pressed
         */
        public static final int mvFooter = 0x7f0b0022;
        public static final int mvHeader = 0x7f0b001e;
        public static final int mvInfoCloseButton = 0x7f0b0008;
        public static final int mvInfoLinear = 0x7f0b0009;
        public static final int mvLinearMainButton = 0x7f0b0020;
        /**  Main view button on Main_View
         */
        public static final int mvMainButton = 0x7f0b0021;
        public static final int mvMainMenuButton = 0x7f0b0024;
        public static final int mvUriLinkTextView = 0x7f0b0025;
        public static final int passCodeTextView = 0x7f0b002b;
        public static final int scrollView = 0x7f0b0002;
        /**  Top level linear layout in security_view item
         */
        public static final int sevLinearLayoutDesc = 0x7f0b002f;
        public static final int sevLinearLayoutListView = 0x7f0b002e;
        /**  Top level linear layout in security_view item
         */
        public static final int sevLinearLayoutStatus = 0x7f0b002c;
        public static final int sevMenuTextView = 0x7f0b0030;
        public static final int sevStatusTextView = 0x7f0b002d;
        public static final int svMenuTextView = 0x7f0b0031;
        public static final int textView = 0x7f0b0003;
        public static final int textView2 = 0x7f0b000b;
        public static final int textView4 = 0x7f0b000f;
        public static final int textView5 = 0x7f0b0011;
        public static final int textView6 = 0x7f0b0013;
        public static final int textView7 = 0x7f0b0015;
        public static final int widgetButtonContainer = 0x7f0b0033;
        public static final int widgetRoot = 0x7f0b0032;
    }
    public static final class layout {
        public static final int about_view = 0x7f040000;
        /**  Base view for the custom action bar used by all
views
         */
        public static final int action_bar = 0x7f040001;
        public static final int active_garage_info_dialog = 0x7f040002;
        public static final int activity_indicator = 0x7f040003;
        public static final int copydb_view = 0x7f040004;
        public static final int footer_view = 0x7f040005;
        public static final int guestpermissions_view = 0x7f040006;
        public static final int main_view = 0x7f040007;
        public static final int mygarages_view = 0x7f040008;
        public static final int mygarages_view_item = 0x7f040009;
        public static final int mygarages_view_item_empty = 0x7f04000a;
        public static final int passcode_view = 0x7f04000b;
        public static final int security_view = 0x7f04000c;
        public static final int security_view_item = 0x7f04000d;
        public static final int setup_view = 0x7f04000e;
        public static final int setup_view_item = 0x7f04000f;
        public static final int widget_view = 0x7f040010;
    }
    public static final class mipmap {
        public static final int ic_launcher = 0x7f030000;
    }
    public static final class raw {
        public static final int loader = 0x7f070000;
    }
    public static final class string {
        /**  AboutViewContent 
About view contents HTML data. This will set up all the
About view html text contents, including the build /
version number and the current date. This will be used
by the AboutView only via code, not the XML

WebView must display with escaped content
         */
        public static final int AboutViewContent = 0x7f090000;
        /**  AboutViewEraseButtonText 
Button at top of About view
         */
        public static final int AboutViewEraseButtonText = 0x7f090001;
        /**  ActionBarBackButtonLabel 
Action bar back button to return user to previous view
         */
        public static final int ActionBarBackButtonLabel = 0x7f090002;
        /**  ActionBarExitButtonLabel 
Action bar exit button to return user to mvMenu view from
App Settings view
         */
        public static final int ActionBarExitButtonLabel = 0x7f090003;
        /**  AppSettingsAlternatePairingMode 
Text for App Settings, Alternate Pairing Mode item.
Do not translate
         */
        public static final int AppSettingsAlternatePairingMode = 0x7f090004;
        /**  AppSettingsFastConnectMode 
Text for App Settings, Fast Connect Mode item.  Do not
translate
         */
        public static final int AppSettingsFastConnectMode = 0x7f090005;
        /**  AppSettingsViewCancelAutoOpenButtonText 
Button at top of App Settings view when Auto Connect is
active
         */
        public static final int AppSettingsViewCancelAutoOpenButtonText = 0x7f090006;
        /**  AppSettingsViewDesc 
Description for App Settings view
         */
        public static final int AppSettingsViewDesc = 0x7f090007;
        /**  AppSettingsViewOpenAppStarts 
Toggle option under App Settings to auto open garage after
app starts
         */
        public static final int AppSettingsViewOpenAppStarts = 0x7f090008;
        /**  AppSettingsViewTitle 
Title for app Settings View
         */
        public static final int AppSettingsViewTitle = 0x7f090009;
        /**  GuestPermissionViewContent 
Guest Permission View details
         */
        public static final int GuestPermissionViewContent = 0x7f09000a;
        /**  GuestPermissionViewConvertButtonText 
Convert button text
         */
        public static final int GuestPermissionViewConvertButtonText = 0x7f09000b;
        /**  GuestPermissionViewTitle 
Title for Guest Permissions View
         */
        public static final int GuestPermissionViewTitle = 0x7f09000c;
        /**  GuestPermissionsViewConvertButtonConvertedText 
When user is converted to Master
         */
        public static final int GuestPermissionsViewConvertButtonConvertedText = 0x7f09000d;
        /** =============================================================
==============================================================*
Main View items
==============================================================*
=============================================================
         */
        public static final int MainViewUriLink = 0x7f09000e;
        /** =============================================================
==============================================================*
MyGarages view items
==============================================================*
=============================================================
         */
        /**  MyGaragesButtonTitle 
Title for Button that will edit or delete the item from
Mygarage
         */
        public static final int MyGaragesButtonTitle = 0x7f09000f;
        /**  MyGaragesListTitle 
Title for list item in My Garages
         */
        public static final int MyGaragesListTitle = 0x7f090010;
        /**  MyGaragesScanButtonLabel 
Button with upper case text description for Scan
         */
        public static final int MyGaragesScanButtonLabel = 0x7f090011;
        /**  MyGaragesViewTitle 
Title for My Garages view
         */
        public static final int MyGaragesViewTitle = 0x7f090012;
        /**  SecurityViewDesc 
Description for Security view
         */
        public static final int SecurityViewDesc = 0x7f090013;
        /**  SecurityViewMenuAddPassword 
Text for Security view, Add Password item
         */
        public static final int SecurityViewMenuAddPassword = 0x7f090014;
        /**  SecurityViewMenuDeleteAllGuests 
Text for Security view, Delete All Guests item
         */
        public static final int SecurityViewMenuDeleteAllGuests = 0x7f090015;
        /**  SecurityViewMenuDisableActivityLog 
Text for Security view, Disable Activity Log item
         */
        public static final int SecurityViewMenuDisableActivityLog = 0x7f090016;
        /**  SecurityViewMenuEnableVacationMode 
Text for Security view, Enable Vacation Mode item
         */
        public static final int SecurityViewMenuEnableVacationMode = 0x7f090017;
        /**  SecurityViewMenuResetPassword 
Text for Security view, Reset Password item
         */
        public static final int SecurityViewMenuResetPassword = 0x7f090018;
        /**  SetupViewMenuAbout 
Text for Setup Menu About
         */
        public static final int SetupViewMenuAbout = 0x7f090019;
        /**  SetupViewMenuAppSettings 
Text for Setup Menu App Settings
         */
        public static final int SetupViewMenuAppSettings = 0x7f09001a;
        /**  SetupViewMenuGuestPermissions 
Text for Setup Menu Guest Permissions Menu Item
         */
        public static final int SetupViewMenuGuestPermissions = 0x7f09001b;
        /**  SetupViewMenuMyGarages 
Text for Setup Menu MyGarages
         */
        public static final int SetupViewMenuMyGarages = 0x7f09001c;
        /**  SetupViewMenuSecurity 
Text for Setup Menu Security item
         */
        public static final int SetupViewMenuSecurity = 0x7f09001d;
        /**  SetupViewMenuViewActivityLog 
Text for Setup Menu View Activity Log item
         */
        public static final int SetupViewMenuViewActivityLog = 0x7f09001e;
        /**  SetupViewTitle 
Title for Setup Button at bottom of screen
         */
        public static final int SetupViewTitle = 0x7f09001f;
        /**  app_name 
the name of your application
         */
        public static final int app_name = 0x7f090020;
    }
    public static final class style {
        /**  AboutViewBackgroundColor 
Background color of View
         */
        public static final int AboutViewBackgroundColor = 0x7f0a0000;
        /**  AboutViewContentTextColor 
Text color for About view HTML content
         */
        public static final int AboutViewContentTextColor = 0x7f0a0001;
        /**  AboutViewEraseButton 
Erase button on About view
         */
        public static final int AboutViewEraseButton = 0x7f0a0002;
        /**  ActionBarButton 
Action Bar Button
         */
        public static final int ActionBarButton = 0x7f0a0003;
        /**  ActionBarButtonOffWhite 
Action Bar button
         */
        public static final int ActionBarButtonOffWhite = 0x7f0a0004;
        /**  ActionBarButtonWhite 
White Action Bar button
         */
        public static final int ActionBarButtonWhite = 0x7f0a0005;
        /**  ActionBarTitleWhite 
White Action Bar title
         */
        public static final int ActionBarTitleWhite = 0x7f0a0006;
        /**  ActiveGarageInfo 
Active Garage base window style
         */
        public static final int ActiveGarageInfo = 0x7f0a0007;
        /**  ActiveGarageInfo_ContentLabel 
Active Garage content label
         */
        public static final int ActiveGarageInfo_ContentLabel = 0x7f0a0008;
        /**  ActiveGarageInfo_ContentValue 
Active Garage content value
         */
        public static final int ActiveGarageInfo_ContentValue = 0x7f0a0009;
        /**  ActiveGarageInfo_Header 
Active Garage header
         */
        public static final int ActiveGarageInfo_Header = 0x7f0a000a;
        /**  ActiveGarageWhite 
Active Garage white text font
         */
        public static final int ActiveGarageWhite = 0x7f0a000b;
        /**  ActivityIndicator 
Activity indicator
         */
        public static final int ActivityIndicator = 0x7f0a000c;
        /**  ActivityIndicatorAnimation 
Animation for Activity Indicator
         */
        public static final int ActivityIndicatorAnimation = 0x7f0a000d;
        /**  AppSettingsViewCancelAutoOpenButton 
Cancel auto open button
         */
        public static final int AppSettingsViewCancelAutoOpenButton = 0x7f0a000e;
        /**  AppSettingsViewItem 
App Settings item in container
         */
        public static final int AppSettingsViewItem = 0x7f0a000f;
        /**  AppTheme 
Base application theme, dependent on Android version.
         */
        public static final int AppTheme = 0x7f0a0010;
        /**  Footer 
Linear layouts
         */
        public static final int Footer = 0x7f0a0011;
        /**  FooterText 
Footer type text
         */
        public static final int FooterText = 0x7f0a0012;
        /**  GuestPermissionsViewContentTextColor 
Text color for Guest Permissions view content
         */
        public static final int GuestPermissionsViewContentTextColor = 0x7f0a0013;
        /**  GuestPermissionsViewConvertButton 
Convert button on Guest Permissions view
         */
        public static final int GuestPermissionsViewConvertButton = 0x7f0a0014;
        /**  MyGaragesButtonTitle 
MyGarages button Title
         */
        public static final int MyGaragesButtonTitle = 0x7f0a0015;
        /**  MyGaragesItem 
My Garages item
         */
        public static final int MyGaragesItem = 0x7f0a0016;
        /**  MyGaragesItemBackground 
My Garages background for scrollview
         */
        public static final int MyGaragesItemBackground = 0x7f0a0017;
        /**  MyGaragesItemDeleteButton 
My Garages delete button
         */
        public static final int MyGaragesItemDeleteButton = 0x7f0a0018;
        /**  MyGaragesListTitle 
My Garages item Title
         */
        public static final int MyGaragesListTitle = 0x7f0a0019;
        /**  MyGaragesScanButton 
Button for SCAN on MyGarages view
         */
        public static final int MyGaragesScanButton = 0x7f0a001a;
        /**  MyGaragesView 
View background
         */
        public static final int MyGaragesView = 0x7f0a001b;
        /**  SecurityViewItem 
Item inside security menu
         */
        public static final int SecurityViewItem = 0x7f0a001c;
        /**  SecurityViewStatus 
Linear Layout containing status
         */
        public static final int SecurityViewStatus = 0x7f0a001d;
        /**  SettingsViewTapToLearnMore 
Text style for the 'Tap to Learn More' link on About view
         */
        public static final int SettingsViewTapToLearnMore = 0x7f0a001e;
        /**  SetupView 
View background
         */
        public static final int SetupView = 0x7f0a001f;
        /**  SetupViewItem 
Setup item in container
         */
        public static final int SetupViewItem = 0x7f0a0020;
    }
    public static final class xml {
        public static final int widget_view_info = 0x7f060000;
    }
}
