/*
 * Gathers the app's shared definitions and static helpers in one class: enums that pair string
 * resources with tab fragments, palette colors or numeric category ids; intent and preference key
 * strings; and server endpoint strings joined from a few base strings when the class loads. The
 * helper methods keep nothing between calls. The theme methods build a new AppPreferences on each
 * call and turn its stored values into ARGB colors, which the apply methods set on backgrounds,
 * tints and text. Order status codes from -4 to 4 map to localized strings through seven parallel
 * switch methods, and the bitmap, date, permission, network and geocoding helpers wrap platform
 * calls, several of them reporting failure through a null or false result, the unchanged input or
 * a Toast.
 */
package com.norberen.registrasiolymptrade.hlp;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.norberen.registrasiolymptrade.R;

import com.shop.app.ui.account.AccountPasswordFragment;
import com.shop.app.ui.account.AccountShipmentFragment;
import com.shop.app.ui.driver.DriverHistoryFragment;
import com.shop.app.ui.driver.DriverRegisterFragment;
import com.shop.app.ui.driver.DriverWaitingFragment;
import com.shop.app.ui.partner.PartnerProductFragment;
import com.shop.app.ui.partner.PartnerSalesFragment;
import com.shop.app.ui.search.SearchResultFragment;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * All fields and methods are static, so callers reach them as AppUtils members. None of the fields
 * is final, so each is an ordinary variable read at run time rather than a compile-time constant,
 * and a value assigned to one anywhere in the process is what every later reader sees.
 */
public class AppUtils {

    /**
     * Four search tabs, each pairing a label resource with a SearchResultFragment. The number
     * passed to newInstance runs 0 to 3 in declaration order, so it equals the constant's
     * ordinal(): CHEAPEST has ordinal 2 and passes 2.
     */
    public enum SearchSortOption {
        /**
         * Enum constants are built once, when the enum class is first initialized, so touching any
         * SearchSortOption creates all four fragments at that moment rather than when a tab is
         * shown.
         */
        POPULAR(R.string.menu_tab_search_popular, SearchResultFragment.newInstance(0)),
        LATEST(R.string.menu_tab_search_latest, SearchResultFragment.newInstance(1)),
        CHEAPEST(R.string.menu_tab_search_cheapest, SearchResultFragment.newInstance(2)),
        MOST_EXPENSIVE(R.string.menu_tab_search_most_expensive, SearchResultFragment.newInstance(3));

        /**
         * Holds an R.string id, not text; a caller resolves it through a Context, so the shown
         * label follows the device language.
         */
        private int labelResId;
        private Fragment fragment;

        SearchSortOption(int labelResId, Fragment fragment) {
            this.labelResId = labelResId;
            this.fragment = fragment;
        }

        public int getLabelResId() {
            return labelResId;
        }

        /**
         * Returns the Fragment stored at construction, so every call for the same constant hands
         * back the same object for the life of the process.
         */
        public Fragment getFragment() {
            return fragment;
        }
    }

    /**
     * Carries only a label resource; unlike the tab enums in this class it builds no fragment, so
     * touching it creates no fragments.
     */
    public enum MyListType {
        PRODUCT(R.string.menu_tab_my_list_product),
        SERVICE(R.string.menu_tab_my_list_service),
        BLOG(R.string.menu_tab_my_list_blog),
        PLACE(R.string.menu_tab_my_list_place),
        PPOB(R.string.menu_tab_my_list_ppob);

        private int labelResId;

        MyListType(int labelResId) {
            this.labelResId = labelResId;
        }

        public int getLabelResId() {
            return labelResId;
        }
    }

    /**
     * Account settings tabs, shipment then password; as with SearchSortOption, each constant keeps
     * one Fragment built by a no-argument newInstance when the enum first initializes.
     */
    public enum AccountSettingTab {
        SHIPMENT(R.string.menu_tab_account_setting_shipment, AccountShipmentFragment.newInstance()),
        PASSWORD(R.string.menu_tab_account_setting_password, AccountPasswordFragment.newInstance());

        private int labelResId;
        private Fragment fragment;

        AccountSettingTab(int labelResId, Fragment fragment) {
            this.labelResId = labelResId;
            this.fragment = fragment;
        }

        public int getLabelResId() {
            return labelResId;
        }

        public Fragment getFragment() {
            return fragment;
        }
    }

    /**
     * Three driver tabs with the same rule: the label and the fragment are fixed per constant at
     * enum initialization, and getFragment returns that one instance on each call.
     */
    public enum DriverInfoTab {
        REGISTER(R.string.driver_info_tab_information, DriverRegisterFragment.newInstance()),
        WAITING(R.string.driver_info_tab_waiting, DriverWaitingFragment.newInstance()),
        HISTORY(R.string.driver_info_tab_history, DriverHistoryFragment.newInstance());

        private int labelResId;
        private Fragment fragment;

        DriverInfoTab(int labelResId, Fragment fragment) {
            this.labelResId = labelResId;
            this.fragment = fragment;
        }

        public int getLabelResId() {
            return labelResId;
        }

        public Fragment getFragment() {
            return fragment;
        }
    }

    /**
     * Two partner tabs, product then sales, following the same one-fragment-per-constant rule as
     * the other tab enums.
     */
    public enum PartnerInfoTab {
        PRODUCT(R.string.partner_info_tab_product, PartnerProductFragment.newInstance()),
        SALES(R.string.partner_info_tab_sales, PartnerSalesFragment.newInstance());

        private int labelResId;
        private Fragment fragment;

        PartnerInfoTab(int labelResId, Fragment fragment) {
            this.labelResId = labelResId;
            this.fragment = fragment;
        }

        public int getLabelResId() {
            return labelResId;
        }

        public Fragment getFragment() {
            return fragment;
        }
    }

    /**
     * Palette themes. getThemeColor picks one by indexing values() with a stored integer, so a
     * constant's position in this list is what that stored number refers to; the id argument
     * matches that position for all five, RED 0 through PURPLE 4. Inserting a constant in the
     * middle would change the color of every stored index after it.
     */
    public enum ColorTheme {
        RED(0, R.color.app_red, R.color.app_red_selected),
        BLUE(1, R.color.app_blue, R.color.app_blue_selected),
        GREEN(2, R.color.app_green, R.color.app_green_selected),
        YELLOW(3, R.color.app_yellow, R.color.app_yellow_selected),
        PURPLE(4, R.color.app_purple, R.color.app_purple_selected);

        private int id;
        /**
         * An R.color id, not an ARGB value; getThemeColor turns it into a color with
         * ContextCompat.getColor.
         */
        private int colorResId;
        private int selectedColorResId;

        ColorTheme(int id, int colorResId, int selectedColorResId) {
            this.id = id;
            this.colorResId = colorResId;
            this.selectedColorResId = selectedColorResId;
        }

        public int getColorResId() {
            return colorResId;
        }
    }

    /**
     * Top-level groups of Category constants. Group ids run 39 to 54 in declaration order, one per
     * constant, and each of the 141 Category constants appears in exactly one group's array,
     * matched by name prefix. Naming Category constants here also initializes that enum the first
     * time CategoryGroup is used.
     */
    public enum CategoryGroup {
        /**
         * FASHION_WOMEN has id 39 and fourteen subcategories whose ids run 55 to 68.
         */
        FASHION_WOMEN(R.string.ca_fashion_women, 39, new Category[] {
                Category.FASHION_WOMEN_TOPS,
                Category.FASHION_WOMEN_PANTS,
                Category.FASHION_WOMEN_DRESS,
                Category.FASHION_WOMEN_OVERALL,
                Category.FASHION_WOMEN_BAG,
                Category.FASHION_WOMEN_SHOES,
                Category.FASHION_WOMEN_WATCHES,
                Category.FASHION_WOMEN_GLASSES,
                Category.FASHION_WOMEN_ACCESSORIES,
                Category.FASHION_WOMEN_BATIK,
                Category.FASHION_WOMEN_MUSLIM,
                Category.FASHION_WOMEN_MATERNITY,
                Category.FASHION_WOMEN_SPORTS,
                Category.FASHION_WOMEN_UNDERWEAR
        }),
        FASHION_MEN(R.string.ca_fashion_men, 40, new Category[] {
                Category.FASHION_MEN_TOPS,
                Category.FASHION_MEN_PANTS,
                Category.FASHION_MEN_FORMAL,
                Category.FASHION_MEN_BAG,
                Category.FASHION_MEN_SHOES,
                Category.FASHION_MEN_WATCHES,
                Category.FASHION_MEN_GLASSES,
                Category.FASHION_MEN_ACCESSORIES,
                Category.FASHION_MEN_BATIK,
                Category.FASHION_MEN_MUSLIM,
                Category.FASHION_MEN_SPORTS,
                Category.FASHION_MEN_UNDERWEAR
        }),
        BEAUTY(R.string.ca_beauty, 41, new Category[] {
                Category.BEAUTY_MAKE_UP,
                Category.BEAUTY_FACIAL_CARE,
                Category.BEAUTY_BODY_CARE,
                Category.BEAUTY_HAIR_CARE,
                Category.BEAUTY_NAIL_CARE,
                Category.BEAUTY_MEN_CARE,
                Category.BEAUTY_PERFUME
        }),
        HEALTH(R.string.ca_health, 42, new Category[] {
                Category.HEALTH_MEDICINE,
                Category.HEALTH_VITAMIN,
                Category.HEALTH_DIET,
                Category.HEALTH_MEDICAL,
                Category.HEALTH_OTHER
        }),
        HANDPHONE(R.string.ca_handphone, 43, new Category[] {
                Category.HANDPHONE_SMARTPHONE,
                Category.HANDPHONE_PHONE,
                Category.HANDPHONE_ACCESSORIES,
                Category.HANDPHONE_TABLET,
                Category.HANDPHONE_BATTERIES,
                Category.HANDPHONE_CHARGER,
                Category.HANDPHONE_POWER_BANK
        }),
        COMPUTER(R.string.ca_computer, 44, new Category[] {
                Category.COMPUTER_COMPUTER,
                Category.COMPUTER_LAPTOP,
                Category.COMPUTER_COMPONENT,
                Category.COMPUTER_ACCESSORIES,
                Category.COMPUTER_NETWORK,
                Category.COMPUTER_PRINTER,
                Category.COMPUTER_PRINTER_INK,
                Category.COMPUTER_FAX,
                Category.COMPUTER_PROJECTOR,
                Category.COMPUTER_MODEM,
                Category.COMPUTER_HARDISK,
                Category.COMPUTER_SOFTWARE
        }),
        CAMERA(R.string.ca_camera, 45, new Category[] {
                Category.CAMERA_ANALOG,
                Category.CAMERA_DIGITAL,
                Category.CAMERA_INSTANT,
                Category.CAMERA_VIDEO,
                Category.CAMERA_LENS,
                Category.CAMERA_FLASH,
                Category.CAMERA_BATTERIES,
                Category.CAMERA_ACCESSORIES,
                Category.CAMERA_BAG
        }),
        ELECTRONICS(R.string.ca_electronics, 46, new Category[] {
                Category.ELECTRONICS_TV,
                Category.ELECTRONICS_AUDIO_VIDEO,
                Category.ELECTRONICS_LAUNDRY,
                Category.ELECTRONICS_FREEZER,
                Category.ELECTRONICS_AC,
                Category.ELECTRONICS_KITCHEN,
                Category.ELECTRONICS_OTHER
        }),
        BABY_AND_KIDS(R.string.ca_baby_and_kids, 47, new Category[] {
                Category.BABY_AND_KIDS_BOY_CLOTHES,
                Category.BABY_AND_KIDS_GIRL_CLOTHES,
                Category.BABY_AND_KIDS_BABY_CLOTHES,
                Category.BABY_AND_KIDS_BOY_SHOES,
                Category.BABY_AND_KIDS_GIRL_SHOES,
                Category.BABY_AND_KIDS_BABY_SHOES,
                Category.BABY_AND_KIDS_BOY_ACCESSORIES,
                Category.BABY_AND_KIDS_GIRL_ACCESSORIES,
                Category.BABY_AND_KIDS_TOOLS,
                Category.BABY_AND_KIDS_BABY_CARE,
                Category.BABY_AND_KIDS_TOYS,
                Category.BABY_AND_KIDS_DIAPER
        }),
        FOOD_AND_DRINK(R.string.ca_food_and_drink, 48, new Category[] {
                Category.FOOD_AND_DRINK_FAST_FOOD,
                Category.FOOD_AND_DRINK_CANNED,
                Category.FOOD_AND_DRINK_SNACK,
                Category.FOOD_AND_DRINK_DRINK,
                Category.FOOD_AND_DRINK_ADULT_MILK,
                Category.FOOD_AND_DRINK_CHILDREN_MILK,
                Category.FOOD_AND_DRINK_COFFE_TEA,
                Category.FOOD_AND_DRINK_FAST_DRINK,
                Category.FOOD_AND_DRINK_INGREDIENTS,
                Category.FOOD_AND_DRINK_SEASONING,
                Category.FOOD_AND_DRINK_COMPLEMENTARY
        }),
        HOME(R.string.ca_home, 49, new Category[] {
                Category.HOME_FURNITURE,
                Category.HOME_HOME_CARE,
                Category.HOME_TOOLS,
                Category.HOME_BED,
                Category.HOME_BATH,
                Category.HOME_KITCHEN,
                Category.HOME_DINING,
                Category.HOME_GARDEN,
                Category.HOME_DECORATION
        }),
        SPORT(R.string.ca_sport, 50, new Category[] {
                Category.SPORT_FITNESS,
                Category.SPORT_TOOLS,
                Category.SPORT_ACCESSORIES
        }),
        AUTOMOTIVE(R.string.ca_automotive, 51, new Category[] {
                Category.AUTOMOTIVE_CAR,
                Category.AUTOMOTIVE_MOTORCYCLE,
                Category.AUTOMOTIVE_OIL,
                Category.AUTOMOTIVE_MAINTENANCE,
                Category.AUTOMOTIVE_CAR_ACCESSORIES,
                Category.AUTOMOTIVE_MOTORCYCLE_ACCESSORIES,
                Category.AUTOMOTIVE_WHEEL
        }),
        OFFICE_AND_STATIONARY(R.string.ca_office_and_stationary, 52, new Category[] {
                Category.OFFICE_AND_STATIONARY_STATIONARY,
                Category.OFFICE_AND_STATIONARY_DRAWING,
                Category.OFFICE_AND_STATIONARY_PAPER,
                Category.OFFICE_AND_STATIONARY_MAILING,
                Category.OFFICE_AND_STATIONARY_MAP,
                Category.OFFICE_AND_STATIONARY_OFFICE
        }),
        HOBBY(R.string.ca_hobby, 53, new Category[] {
                Category.HOBBY_BOOK,
                Category.HOBBY_MUSIC,
                Category.HOBBY_GAME,
                Category.HOBBY_COLLECTION,
                Category.HOBBY_TOYS,
                Category.HOBBY_PET,
                Category.HOBBY_OTHER
        }),
        /**
         * The last group, id 54, holding thirteen categories with ids 185 to 197.
         */
        SERVICE(R.string.ca_service, 54, new Category[] {
                Category.SERVICE_RESTAURANT,
                Category.SERVICE_HOTEL,
                Category.SERVICE_REPAIR,
                Category.SERVICE_WASH,
                Category.SERVICE_SPA,
                Category.SERVICE_SALON_MUA,
                Category.SERVICE_KARAOKE,
                Category.SERVICE_HEALTH,
                Category.SERVICE_CLEANING,
                Category.SERVICE_COURSE,
                Category.SERVICE_PHOTOGRAPHY,
                Category.SERVICE_FREELANCER,
                Category.SERVICE_OTHER
        });

        private int labelResId;
        private int id;
        /**
         * Keeps the Category constants in the order they are listed, which is the order
         * getSubCategories returns them in.
         */
        private Category[] subCategories;

        CategoryGroup(int labelResId, int id, Category[] subCategories) {
            this.labelResId = labelResId;
            this.id = id;
            this.subCategories = subCategories;
        }

        /**
         * Group ids 39 to 54 and Category ids 55 to 197 do not overlap, so one integer names at
         * most one group or one category among the constants here.
         */
        public int getId() {
            return id;
        }

        /**
         * Returns the stored array itself, not a copy, so a caller that writes into it changes
         * what every later caller sees for this group.
         */
        public Category[] getSubCategories() {
            return subCategories;
        }

        public int getLabelResId() {
            return labelResId;
        }
    }

    /**
     * Leaf categories with numeric ids. Ids rise with declaration order from 55 to 197 but skip 92
     * and 160, so an id cannot be computed from ordinal(); finding the constant for an id means
     * comparing getId() against each value.
     */
    public enum Category {
        FASHION_WOMEN_TOPS(R.string.ca_fashion_women_tops, 55),
        FASHION_WOMEN_PANTS(R.string.ca_fashion_women_pants, 56),
        FASHION_WOMEN_DRESS(R.string.ca_fashion_women_dress, 57),
        FASHION_WOMEN_OVERALL(R.string.ca_fashion_women_overall, 58),
        FASHION_WOMEN_BAG(R.string.ca_fashion_women_bag, 59),
        FASHION_WOMEN_SHOES(R.string.ca_fashion_women_shoes, 60),
        FASHION_WOMEN_WATCHES(R.string.ca_fashion_women_watches, 61),
        FASHION_WOMEN_GLASSES(R.string.ca_fashion_women_glasses, 62),
        FASHION_WOMEN_ACCESSORIES(R.string.ca_fashion_women_accessories, 63),
        FASHION_WOMEN_BATIK(R.string.ca_fashion_women_batik, 64),
        FASHION_WOMEN_MUSLIM(R.string.ca_fashion_women_muslim, 65),
        FASHION_WOMEN_MATERNITY(R.string.ca_fashion_women_maternity, 66),
        FASHION_WOMEN_SPORTS(R.string.ca_fashion_women_sports, 67),
        FASHION_WOMEN_UNDERWEAR(R.string.ca_fashion_women_underwear, 68),

        FASHION_MEN_TOPS(R.string.ca_fashion_men_tops, 69),
        FASHION_MEN_PANTS(R.string.ca_fashion_men_pants, 70),
        FASHION_MEN_FORMAL(R.string.ca_fashion_men_formal, 71),
        FASHION_MEN_BAG(R.string.ca_fashion_men_bag, 72),
        FASHION_MEN_SHOES(R.string.ca_fashion_men_shoes, 73),
        FASHION_MEN_WATCHES(R.string.ca_fashion_men_watches, 74),
        FASHION_MEN_GLASSES(R.string.ca_fashion_men_glasses, 75),
        FASHION_MEN_ACCESSORIES(R.string.ca_fashion_men_accessories, 76),
        FASHION_MEN_BATIK(R.string.ca_fashion_men_batik, 77),
        FASHION_MEN_MUSLIM(R.string.ca_fashion_men_muslim, 78),
        FASHION_MEN_SPORTS(R.string.ca_fashion_men_sports, 79),
        FASHION_MEN_UNDERWEAR(R.string.ca_fashion_men_underwear, 80),

        BEAUTY_MAKE_UP(R.string.ca_beauty_make_up, 81),
        BEAUTY_FACIAL_CARE(R.string.ca_beauty_facial_care, 82),
        BEAUTY_BODY_CARE(R.string.ca_beauty_body_care, 83),
        BEAUTY_HAIR_CARE(R.string.ca_beauty_hair_care, 84),
        BEAUTY_NAIL_CARE(R.string.ca_beauty_nail_care, 85),
        BEAUTY_MEN_CARE(R.string.ca_beauty_men_care, 86),
        BEAUTY_PERFUME(R.string.ca_beauty_perfume, 87),

        HEALTH_MEDICINE(R.string.ca_health_medicine, 88),
        HEALTH_VITAMIN(R.string.ca_health_vitamin, 89),
        HEALTH_DIET(R.string.ca_health_diet, 90),
        HEALTH_MEDICAL(R.string.ca_health_medical, 91),
        /**
         * Id 93 follows 91; this constant has ordinal 37, so from here on the id equals ordinal +
         * 56 instead of ordinal + 55.
         */
        HEALTH_OTHER(R.string.ca_health_other, 93),

        HANDPHONE_SMARTPHONE(R.string.ca_handphone_smartphone, 94),
        HANDPHONE_PHONE(R.string.ca_handphone_phone, 95),
        HANDPHONE_ACCESSORIES(R.string.ca_handphone_accessories, 96),
        HANDPHONE_TABLET(R.string.ca_handphone_tablet, 97),
        HANDPHONE_BATTERIES(R.string.ca_handphone_batteries, 98),
        HANDPHONE_CHARGER(R.string.ca_handphone_charger, 99),
        HANDPHONE_POWER_BANK(R.string.ca_handphone_power_bank, 100),

        COMPUTER_COMPUTER(R.string.ca_computer_computer, 101),
        COMPUTER_LAPTOP(R.string.ca_computer_laptop, 102),
        COMPUTER_COMPONENT(R.string.ca_computer_component, 103),
        COMPUTER_ACCESSORIES(R.string.ca_computer_accessories, 104),
        COMPUTER_NETWORK(R.string.ca_computer_network, 105),
        COMPUTER_PRINTER(R.string.ca_computer_printer, 106),
        COMPUTER_PRINTER_INK(R.string.ca_computer_printer_ink, 107),
        COMPUTER_FAX(R.string.ca_computer_fax, 108),
        COMPUTER_PROJECTOR(R.string.ca_computer_projector, 109),
        COMPUTER_MODEM(R.string.ca_computer_modem, 110),
        COMPUTER_HARDISK(R.string.ca_computer_hardisk, 111),
        COMPUTER_SOFTWARE(R.string.ca_computer_software, 112),

        CAMERA_ANALOG(R.string.ca_camera_analog, 113),
        CAMERA_DIGITAL(R.string.ca_camera_digital, 114),
        CAMERA_INSTANT(R.string.ca_camera_instant, 115),
        CAMERA_VIDEO(R.string.ca_camera_video, 116),
        CAMERA_LENS(R.string.ca_camera_lens, 117),
        CAMERA_FLASH(R.string.ca_camera_flash, 118),
        CAMERA_BATTERIES(R.string.ca_camera_batteries, 119),
        CAMERA_ACCESSORIES(R.string.ca_camera_accessories, 120),
        CAMERA_BAG(R.string.ca_camera_bag, 121),

        ELECTRONICS_TV(R.string.ca_electronics_tv, 122),
        ELECTRONICS_AUDIO_VIDEO(R.string.ca_electronics_audio_video, 123),
        ELECTRONICS_LAUNDRY(R.string.ca_electronics_laundry, 124),
        ELECTRONICS_FREEZER(R.string.ca_electronics_freezer, 125),
        ELECTRONICS_AC(R.string.ca_electronics_ac, 126),
        ELECTRONICS_KITCHEN(R.string.ca_electronics_kitchen, 127),
        ELECTRONICS_OTHER(R.string.ca_electronics_other, 128),

        BABY_AND_KIDS_BOY_CLOTHES(R.string.ca_baby_and_kids_boy_clothes, 129),
        BABY_AND_KIDS_GIRL_CLOTHES(R.string.ca_baby_and_kids_girl_clothes, 130),
        BABY_AND_KIDS_BABY_CLOTHES(R.string.ca_baby_and_kids_baby_clothes, 131),
        BABY_AND_KIDS_BOY_SHOES(R.string.ca_baby_and_kids_boy_shoes, 132),
        BABY_AND_KIDS_GIRL_SHOES(R.string.ca_baby_and_kids_girl_shoes, 133),
        BABY_AND_KIDS_BABY_SHOES(R.string.ca_baby_and_kids_baby_shoes, 134),
        BABY_AND_KIDS_BOY_ACCESSORIES(R.string.ca_baby_and_kids_boy_accessories, 135),
        BABY_AND_KIDS_GIRL_ACCESSORIES(R.string.ca_baby_and_kids_girl_accessories, 136),
        BABY_AND_KIDS_TOOLS(R.string.ca_baby_and_kids_tools, 137),
        BABY_AND_KIDS_BABY_CARE(R.string.ca_baby_and_kids_baby_care, 138),
        BABY_AND_KIDS_TOYS(R.string.ca_baby_and_kids_toys, 139),
        BABY_AND_KIDS_DIAPER(R.string.ca_baby_and_kids_diaper, 140),

        FOOD_AND_DRINK_FAST_FOOD(R.string.ca_food_and_drink_fast_food, 141),
        FOOD_AND_DRINK_CANNED(R.string.ca_food_and_drink_canned, 142),
        FOOD_AND_DRINK_SNACK(R.string.ca_food_and_drink_snack, 143),
        FOOD_AND_DRINK_DRINK(R.string.ca_food_and_drink_drink, 144),
        FOOD_AND_DRINK_ADULT_MILK(R.string.ca_food_and_drink_adult_milk, 145),
        FOOD_AND_DRINK_CHILDREN_MILK(R.string.ca_food_and_drink_children_milk, 146),
        FOOD_AND_DRINK_COFFE_TEA(R.string.ca_food_and_drink_coffe_tea, 147),
        FOOD_AND_DRINK_FAST_DRINK(R.string.ca_food_and_drink_fast_drink, 148),
        FOOD_AND_DRINK_INGREDIENTS(R.string.ca_food_and_drink_ingredients, 149),
        FOOD_AND_DRINK_SEASONING(R.string.ca_food_and_drink_seasoning, 150),
        FOOD_AND_DRINK_COMPLEMENTARY(R.string.ca_food_and_drink_complementary, 151),

        HOME_FURNITURE(R.string.ca_home_furniture, 152),
        HOME_HOME_CARE(R.string.ca_home_home_care, 153),
        HOME_TOOLS(R.string.ca_home_tools, 154),
        HOME_BED(R.string.ca_home_bed, 155),
        HOME_BATH(R.string.ca_home_bath, 156),
        HOME_KITCHEN(R.string.ca_home_kitchen, 157),
        HOME_DINING(R.string.ca_home_dining, 158),
        HOME_GARDEN(R.string.ca_home_garden, 159),
        /**
         * Id 161 follows 159; at ordinal 104, this and every later constant has id equal to
         * ordinal + 57, ending with SERVICE_OTHER at ordinal 140 and id 197.
         */
        HOME_DECORATION(R.string.ca_home_decoration, 161),

        SPORT_FITNESS(R.string.ca_sport_fitness, 162),
        SPORT_TOOLS(R.string.ca_sport_tools, 163),
        SPORT_ACCESSORIES(R.string.ca_sport_accessories, 164),

        AUTOMOTIVE_CAR(R.string.ca_automotive_car, 165),
        AUTOMOTIVE_MOTORCYCLE(R.string.ca_automotive_motorcycle, 166),
        AUTOMOTIVE_OIL(R.string.ca_automotive_oil, 167),
        AUTOMOTIVE_MAINTENANCE(R.string.ca_automotive_maintenance, 168),
        AUTOMOTIVE_CAR_ACCESSORIES(R.string.ca_automotive_car_accessories, 169),
        AUTOMOTIVE_MOTORCYCLE_ACCESSORIES(R.string.ca_automotive_motorcycle_accessories, 170),
        AUTOMOTIVE_WHEEL(R.string.ca_automotive_wheel, 171),

        OFFICE_AND_STATIONARY_STATIONARY(R.string.ca_office_and_stationary_stationary, 172),
        OFFICE_AND_STATIONARY_DRAWING(R.string.ca_office_and_stationary_drawing, 173),
        OFFICE_AND_STATIONARY_PAPER(R.string.ca_office_and_stationary_paper, 174),
        OFFICE_AND_STATIONARY_MAILING(R.string.ca_office_and_stationary_mailing, 175),
        OFFICE_AND_STATIONARY_MAP(R.string.ca_office_and_stationary_map, 176),
        OFFICE_AND_STATIONARY_OFFICE(R.string.ca_office_and_stationary_office, 177),

        HOBBY_BOOK(R.string.ca_hobby_book, 178),
        HOBBY_MUSIC(R.string.ca_hobby_music, 179),
        HOBBY_GAME(R.string.ca_hobby_game, 180),
        HOBBY_COLLECTION(R.string.ca_hobby_collection, 181),
        HOBBY_TOYS(R.string.ca_hobby_toys, 182),
        HOBBY_PET(R.string.ca_hobby_pet, 183),
        HOBBY_OTHER(R.string.ca_hobby_other, 184),

        SERVICE_RESTAURANT(R.string.ca_service_restaurant, 185),
        SERVICE_HOTEL(R.string.ca_service_hotel, 186),
        SERVICE_REPAIR(R.string.ca_service_repair, 187),
        SERVICE_WASH(R.string.ca_service_wash, 188),
        SERVICE_SPA(R.string.ca_service_spa, 189),
        SERVICE_SALON_MUA(R.string.ca_service_salon_mua, 190),
        SERVICE_KARAOKE(R.string.ca_service_karaoke, 191),
        SERVICE_HEALTH(R.string.ca_service_health, 192),
        SERVICE_CLEANING(R.string.ca_service_cleaning, 193),
        SERVICE_COURSE(R.string.ca_service_course, 194),
        SERVICE_PHOTOGRAPHY(R.string.ca_service_photography, 195),
        SERVICE_FREELANCER(R.string.ca_service_freelancer, 196),
        SERVICE_OTHER(R.string.ca_service_other, 197);

        private int labelResId;
        private int id;

        Category(int labelResId, int id) {
            this.labelResId = labelResId;
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public int getLabelResId() {
            return labelResId;
        }
    }

    /**
     * Five list layouts; each constant carries only a label resource.
     */
    public enum ListStyle {
        LIST(R.string.my_component_list_style_list),
        GRID(R.string.my_component_list_style_grid),
        GRID_INFO(R.string.my_component_list_style_grid_info),
        GRID_SPACE(R.string.my_component_list_style_grid_space),
        LIST_DETAIL(R.string.my_component_list_style_list_detail);

        private int labelResId;

        ListStyle(int labelResId) {
            this.labelResId = labelResId;
        }

        public int getLabelResId() {
            return labelResId;
        }
    }

    /**
     * Each CODE_ field holds the number in its own name, so CODE_215 is 215. Because they are
     * plain statics rather than final constants, a switch cannot use them as case labels and
     * comparisons must be written as if checks.
     */
    public static int CODE_1 = 1;
    public static int CODE_120 = 120;
    public static int CODE_121 = 121;
    public static int CODE_127 = 127;
    public static int CODE_130 = 130;
    public static int CODE_131 = 131;
    public static int CODE_140 = 140;
    public static int CODE_141 = 141;
    public static int CODE_150 = 150;
    public static int CODE_153 = 153;
    public static int CODE_160 = 160;
    public static int CODE_161 = 161;
    public static int CODE_162= 162;
    public static int CODE_170 = 170;
    public static int CODE_171 = 171;
    public static int CODE_181 = 181;
    public static int CODE_200 = 200;
    public static int CODE_215 = 215;
    public static int CODE_220 = 220;
    public static int CODE_221 = 221;
    public static int CODE_222 = 222;
    public static int CODE_223 = 223;
    public static int CODE_224 = 224;
    public static int CODE_230 = 230;
    public static int CODE_235 = 235;
    public static int CODE_236 = 236;
    public static int CODE_237 = 237;
    public static int CODE_238 = 238;
    public static int CODE_250 = 250;
    public static int CODE_251 = 251;
    public static int CODE_260 = 260;

    /**
     * Key strings for extras and broadcast data; each value is the literal shown, so ERROR_EXTRA
     * is "error" while RESPONSE_EXTRA is the uppercase "RESPONSE".
     */
    public static String MESSAGE_EXTRA = "message";
    public static String ERROR_EXTRA = "error";
    public static String ERROR_MESSAGE_EXTRA = "error_msg";
    public static String RESPONSE_EXTRA = "RESPONSE";
    public static String ERROR_STATUS = "ERROR";
    public static String LANGUAGE_EXTRA = "hl";
    public static String PLACE_NAME_EXTRA = "place_name";
    public static String PLACE_LNG_EXTRA = "place_lng";
    public static String PLACE_LAT_EXTRA = "place_lat";
    public static String APP_UID_EXTRA = "appuid";
    public static String APP_TYPE_EXTRA = "apptype";
    public static String TOKEN_EXTRA = "token";
    public static String CROP_IMAGE_EXTRA = "crop_image";
    public static String MESSAGE_BROADCAST_ACTION = "message_broadcast";
    public static String SHORT_KEY = "jgjk";
    /**
     * Compared with equals in bitmapToBase64 and saveBitmapToGallery, which is case-sensitive:
     * "png" selects PNG while "PNG" or "Png" selects JPEG.
     */
    public static String PNG_FORMAT = "png";
    public static String FIREBASE_TYPE_EXTRA = "firebase_type";
    public static String VALUE_ONE = "1";
    public static String NOTIFICATION_TOPIC = "global";
    public static int ORDER_DETAIL_REQUEST_CODE = 100;
    /**
     * Must stay above the keys built from it: static fields initialize in textual order, and a key
     * declared before it would be built while it is still null, giving a string that starts with
     * "null.".
     */
    private static String PACKAGE_NAME = "com.norberen.registrasiolymptrade";

    /**
     * Each key is the package name, a dot and a snake_case suffix, so SELECTED_ORDER_ID_KEY ends
     * in ".selected_order_id"; no two keys in this group or the groups below share a suffix, so
     * every key string is distinct.
     */
    public static String SELECTED_APP_VIEW_ID_KEY = PACKAGE_NAME + ".selected_app_view_id";
    public static String SELECTED_DISCUSSION_VIEW_ID_KEY = PACKAGE_NAME + ".selected_discussion_view_id";
    public static String SELECTED_MESSAGE_FROM_VIEW_ID_KEY = PACKAGE_NAME + ".selected_message_from_view_id";
    public static String SELECTED_MESSAGE_FROM_TYPE_KEY = PACKAGE_NAME + ".selected_message_from_type";
    public static String SELECTED_MESSAGE_TO_VIEW_ID_KEY = PACKAGE_NAME + ".selected_message_to_view_id";
    public static String SELECTED_MESSAGE_TO_TYPE_KEY = PACKAGE_NAME + ".selected_message_to_type";
    public static String SELECTED_MESSAGE_CONTENT_KEY = PACKAGE_NAME + ".selected_message_content";
    public static String SELECTED_ORDER_ID_KEY = PACKAGE_NAME + ".selected_order_id";
    public static String DRIVER_FLAG_KEY = PACKAGE_NAME + ".driver_flag";
    public static String PARTNER_FLAG_KEY = PACKAGE_NAME + ".partner_flag";

    public static String SELECTED_LIST_ORIGIN_PROVINCE_KEY = PACKAGE_NAME + ".selected_list_origin_province";
    public static String SELECTED_LIST_ORIGIN_CITY_KEY = PACKAGE_NAME + ".selected_list_origin_city";
    public static String SELECTED_LIST_ORIGIN_DISTRICT_KEY = PACKAGE_NAME + ".selected_list_origin_district";
    public static String SELECTED_LIST_ORIGIN_NAME_DISTRICT_KEY = PACKAGE_NAME + ".selected_list_origin_name_district";
    public static String SELECTED_LIST_VIEW_ID_KEY = PACKAGE_NAME + ".selected_list_view_id";
    public static String SELECTED_LIST_PARENT_ID_KEY = PACKAGE_NAME + ".selected_list_parent_id";
    public static String SELECTED_LIST_PARTNER_ID_KEY = PACKAGE_NAME + ".selected_list_partner_id";
    public static String SELECTED_LIST_PARENT_NAME_KEY = PACKAGE_NAME + ".selected_list_parent_name";
    public static String SELECTED_LIST_COURRIER_FLAG_KEY = PACKAGE_NAME + ".selected_list_courrier_flag";
    public static String SELECTED_APP_CODENAME_KEY = PACKAGE_NAME + ".selected_app_codename";
    public static String SELECTED_LIST_NUMBER_ID_KEY = PACKAGE_NAME + ".selected_list_number_id";
    public static String SEARCH_QUERY_KEY = PACKAGE_NAME + ".search_query";
    public static String URL_KEY = PACKAGE_NAME + ".url";

    public static String SELECTED_COMPONENT_ID_KEY = PACKAGE_NAME + ".selected_component_id";
    public static String SELECTED_LIST_ID_KEY = PACKAGE_NAME + ".selected_list_id";
    public static String SELECTED_COMPONENT_NAME_KEY = PACKAGE_NAME + ".selected_component_name";
    public static String APP_USE_QUANTITY_KEY = PACKAGE_NAME + ".app_use_quantity";

    public static String SELECTED_LIST_COURRIER_PRICE_ID_KEY = PACKAGE_NAME + ".selected_list_courrier_price_id";
    public static String SELECTED_LIST_COURRIER_PRICE_GREATER_THAN_KEY = PACKAGE_NAME + ".selected_list_courrier_price_greater_than";
    public static String SELECTED_LIST_COURRIER_PRICE_PRICE_KEY = PACKAGE_NAME + ".selected_list_courrier_price_price";
    public static String SELECTED_LIST_COURRIER_SERVICE_ID_KEY = PACKAGE_NAME + ".selected_list_courrier_service_id";
    public static String SELECTED_LIST_COURRIER_SERVICE_NAME_KEY = PACKAGE_NAME + ".selected_list_courrier_service_name";
    public static String SELECTED_LIST_COURRIER_SERVICE_PRICE_KEY = PACKAGE_NAME + ".selected_list_courrier_service_price";
    public static String SELECTED_LIST_COURRIER_SERVICE_REQUIRED_KEY = PACKAGE_NAME + ".selected_list_courrier_service_required";
    public static String SELECTED_LIST_COURRIER_SERVICE_MAX_QTY_KEY = PACKAGE_NAME + ".selected_list_courrier_service_max_qty";
    public static String SELECTED_LIST_PRODUCT_VARIANT_ID_KEY = PACKAGE_NAME + ".selected_list_product_variant_id";
    public static String SELECTED_LIST_PRODUCT_VARIANT_NAME_KEY = PACKAGE_NAME + ".selected_list_product_variant_name";
    public static String SELECTED_LIST_PRODUCT_VARIANT_PRICE_KEY = PACKAGE_NAME + ".selected_list_product_variant_price";
    public static String SELECTED_LIST_PRODUCT_VARIANT_QUANTITY_KEY = PACKAGE_NAME + ".selected_list_product_variant_quantity";

    // API LINK ------------------------------------------------------------------------------------

    private static String MAIN_BASE_URL = System.getProperty("app.base.url", "https://www.appbuilder.example/");
    /**
     * Of the fixed base strings, only MAIN_BASE_URL takes an override, from the app.base.url
     * system property; SHORT_BASE_URL and STORAGE_BASE_URL are fixed literals.
     */
    private static String SHORT_BASE_URL = "https://short.appbuilder.example/";
    /**
     * Joined once when the class loads; MAIN_BASE_URL is declared just above, so it already holds
     * its value here. Setting app.base.url after AppUtils has loaded changes none of the endpoint
     * strings derived from it.
     */
    private static String API_BASE_URL = MAIN_BASE_URL + "api/";
    private static String STORAGE_BASE_URL = "https://storage.appbuilder.example/";
    private static String STORAGE_API_BASE_URL = STORAGE_BASE_URL + "api/";
    /**
     * The storage v3 base, which only the two message file upload endpoints use.
     */
    private static String STORAGE_API_V3_BASE_URL = STORAGE_BASE_URL + "api/v3/";
    
    public static String PCY_URL = SHORT_BASE_URL + "pcy";
    public static String TRM_URL = SHORT_BASE_URL + "trm";
    /**
     * These image prefixes end with a slash for a final segment to be appended, whereas
     * REFERENCE_IMAGE_URL names one complete file.
     */
    public static String USER_PHOTO_URL = API_BASE_URL + "userphoto/";
    public static String APP_ICON_URL = API_BASE_URL + "appicon/";
    public static String APP_IMAGE_URL = API_BASE_URL + "appimage/";
    public static String APP_SPLASH_URL = API_BASE_URL + "appsplash/";
    public static String APP_SLIDER_URL = API_BASE_URL + "appslider/";
    public static String REFERENCE_IMAGE_URL = API_BASE_URL + "reference/brand.png";
    public static String COMPONENT_ICON_URL = API_BASE_URL + "compicon/";
    public static String COMPONENT_BACKGROUND_URL = API_BASE_URL + "compbackground/";
    public static String LIST_IMAGE_URL = API_BASE_URL + "listimage/";
    public static String REVIEW_IMAGE_URL = API_BASE_URL + "reviewimage/";

    /**
     * Every v3 endpoint below reads this field during class initialization, so a new endpoint has
     * to be declared after this line or its string would begin with "null".
     */
    private static String API_V3_BASE_URL = MAIN_BASE_URL + "api/v3/";

    public static String REGISTER_URL = API_V3_BASE_URL + "basic/register.php";
    public static String LOGIN_URL = API_V3_BASE_URL + "basic/login.php";
    public static String FORGOT_URL = API_V3_BASE_URL + "basic/forgot.php";
    public static String VERIFY_EMAIL_URL = API_V3_BASE_URL + "basic/verify_email.php";
    public static String VERIFY_EMAIL_VALIDATE_URL = API_V3_BASE_URL + "basic/verify_email_validate.php";

    public static String RAJAONGKIR_PROVINCE_URL = API_V3_BASE_URL + "rajaongkir/get_province.php";
    public static String RAJAONGKIR_CITY_URL = API_V3_BASE_URL + "rajaongkir/get_city.php";
    public static String RAJAONGKIR_DISTRICT_URL = API_V3_BASE_URL + "rajaongkir/get_district.php";
    public static String RAJAONGKIR_EXPEDITION_URL = API_V3_BASE_URL + "rajaongkir/get_expedition.php";
    public static String RAJAONGKIR_EXPEDITION_COURRIER_URL = API_V3_BASE_URL + "rajaongkir/get_expedition_courrier.php";
    public static String RAJAONGKIR_EXPEDITION_TYPE_URL = API_V3_BASE_URL + "rajaongkir/get_expedition_type.php";

    public static String VIEW_ADDRESS_URL = API_V3_BASE_URL + "myuser/view_address.php";
    public static String UPDATE_ADDRESS_URL = API_V3_BASE_URL + "myuser/update_address.php";

    public static String ITEM_VIEW_URL = API_V3_BASE_URL + "item/view.php";
    public static String ITEM_VIEW_DRIVER_URL = API_V3_BASE_URL + "item/view_driver.php";
    public static String ITEM_VIEW_DIRECTION_URL = API_V3_BASE_URL + "item/view_direction.php";
    public static String ITEM_VIEW_CHILDREN_URL = API_V3_BASE_URL + "item/view_children.php";
    public static String ITEM_LIKE_URL = API_V3_BASE_URL + "item/like.php";
    public static String ITEM_ADD_CART_URL = API_V3_BASE_URL + "item/add_cart.php";
    public static String ITEM_ADD_CART_VARIANT_URL = API_V3_BASE_URL + "item/add_cart_variant.php";
    public static String ITEM_ADD_BULK_CART_URL = API_V3_BASE_URL + "item/add_bulk_cart.php";
    public static String ITEM_REVIEW_URL = API_V3_BASE_URL + "item/review.php";

    public static String MESSAGE_SEND_URL = API_V3_BASE_URL + "message/send.php";
    public static String MESSAGE_UPLOAD_IMAGE_URL = API_V3_BASE_URL + "message/upload_image.php";
    /**
     * These two uploads use the storage host instead of MAIN_BASE_URL, so the app.base.url
     * property moves the other message endpoints but not these.
     */
    public static String MESSAGE_UPLOAD_FILE_URL = STORAGE_API_V3_BASE_URL + "message/upload_file.php";
    public static String MESSAGE_UPLOAD_FILE_TYPE_URL = STORAGE_API_V3_BASE_URL + "message/upload_file_type.php";
    public static String MESSAGE_REMOVE_URL = API_V3_BASE_URL + "message/remove_message.php";

    public static String CART_HEADER_URL = API_V3_BASE_URL + "cart/header.php";
    public static String CART_VIEW_URL = API_V3_BASE_URL + "cart/view.php";
    public static String CART_VIEW_APP_URL = API_V3_BASE_URL + "cart/view_app.php";
    public static String CART_VIEW_ADDRESS_URL = API_V3_BASE_URL + "cart/view_address.php";
    public static String CART_DELETE_URL = API_V3_BASE_URL + "cart/delete.php";
    public static String CART_CHECKOUT_URL = API_V3_BASE_URL + "cart/checkout.php";
    public static String CART_PAYMENT_TYPE_URL = API_V3_BASE_URL + "cart/payment_type.php";
    public static String CART_VIEW_ITEM_URL = API_V3_BASE_URL + "cart/view_item.php";
    public static String CART_CHECK_DISCOUNT_URL = API_V3_BASE_URL + "cart/check_discount.php";

    public static String APP_VIEW_URL = API_V3_BASE_URL + "app/view.php";
    public static String APP_CHECK_REVIEW_URL = API_V3_BASE_URL + "app/check_review.php";
    public static String APP_VIEW_DRIVER_URL = API_V3_BASE_URL + "app/view_driver.php";
    public static String APP_VIEW_LIST_URL = API_V3_BASE_URL + "app/view_list.php";

    public static String ORDER_CHECKOUT_URL = API_V3_BASE_URL + "order/checkout.php";
    public static String ORDER_DRIVER_FIND_URL = API_V3_BASE_URL + "order/driver_find.php";

    public static String ITEM_DISCUSSION_URL = API_V3_BASE_URL + "item/discussion.php";
    public static String ITEM_DISCUSSION_ADD_URL = API_V3_BASE_URL + "item/discussion_add.php";
    public static String ITEM_DISCUSSION_CHILD_URL = API_V3_BASE_URL + "item/discussion_child.php";
    public static String ITEM_DISCUSSION_CHILD_ADD_URL = API_V3_BASE_URL + "item/discussion_child_add.php";

    public static String MESSAGE_GET_URL = API_V3_BASE_URL + "message/get.php";
    public static String ORDER_CHECKOUT_SERVICE_URL = API_V3_BASE_URL + "order/checkout_service.php";
    public static String ORDER_CHECKOUT_PPOB_URL = API_V3_BASE_URL + "order/checkout_ppob.php";

    public static String ORDER_VIEW_CHECKOUT_URL = API_V3_BASE_URL + "order/view_checkout.php";
    public static String ORDER_VIEW_CHECK_PAYMENT_URL = API_V3_BASE_URL + "order/view_check_payment.php";
    public static String ORDER_VIEW_ACCEPTED_PAYMENT_URL = API_V3_BASE_URL + "order/view_accepted_payment.php";
    public static String ORDER_VIEW_DETAIL_URL = API_V3_BASE_URL + "order/view_detail.php";
    public static String ORDER_VIEW_DETAIL_DRIVER_URL = API_V3_BASE_URL + "order/view_detail_driver.php";
    public static String ORDER_CONFIRM_PAYMENT_URL = API_V3_BASE_URL + "order/confirm_payment.php";
    public static String ORDER_VIEW_DETAIL_PAYMENT_URL = API_V3_BASE_URL + "order/view_detail_payment.php";
    public static String ORDER_VIEW_TRACK_URL = API_V3_BASE_URL + "order/view_track.php";
    public static String ORDER_RECEIVE_URL = API_V3_BASE_URL + "order/receive.php";
    public static String ORDER_CANCEL_URL = API_V3_BASE_URL + "order/cancel.php";
    public static String ORDER_CONFIRM_DRIVER_URL = API_V3_BASE_URL + "order/confirm_driver.php";
    public static String ORDER_DRIVER_CANCEL_URL = API_V3_BASE_URL + "order/driver_cancel.php";
    public static String ORDER_DRIVER_DONE_URL = API_V3_BASE_URL + "order/driver_done.php";
    public static String ORDER_GIVE_REVIEW_URL = API_V3_BASE_URL + "order/give_review.php";
    public static String ORDER_GIVE_COMPLAIN_URL = API_V3_BASE_URL + "order/give_complain.php";
    public static String ORDER_UPLOAD_REVIEW_IMAGE_URL = API_V3_BASE_URL + "order/upload_review_image.php";
    public static String ORDER_UPLOAD_COMPLAIN_IMAGE_URL = API_V3_BASE_URL + "order/upload_complain_image.php";
    public static String ORDER_CHECKOUT_COURRIER_URL = API_V3_BASE_URL + "order/checkout_courrier.php";
    public static String ORDER_CHECKOUT_TOPUP_URL = API_V3_BASE_URL + "order/checkout_topup.php";
    public static String ORDER_CHECKOUT_WITHDRAW_URL = API_V3_BASE_URL + "order/checkout_withdraw.php";

    public static String ACCOUNT_PROFILE_URL = API_V3_BASE_URL + "account/profile.php";
    public static String ACCOUNT_PROFILE_VIEW_URL = API_V3_BASE_URL + "account/profile_view.php";
    public static String ACCOUNT_PROFILE_UPDATE_URL = API_V3_BASE_URL + "account/profile_update.php";
    public static String ACCOUNT_PASSWORD_UPDATE_URL = API_V3_BASE_URL + "account/password_update.php";

    public static String ACCOUNT_SHOPPING_VIEW_URL = API_V3_BASE_URL + "account/shopping_view.php";
    public static String ACCOUNT_BALANCE_VIEW_URL = API_V3_BASE_URL + "account/balance_view.php";
    public static String ACCOUNT_UPLOAD_PHOTO_URL = API_V3_BASE_URL + "account/upload_photo.php";
    public static String ACCOUNT_SHIPMENT_VIEW_URL = API_V3_BASE_URL + "account/shipment_view.php";
    public static String ACCOUNT_SHIPMENT_UPDATE_URL = API_V3_BASE_URL + "account/shipment_update.php";
    public static String ACCOUNT_PASSWORD_VIEW_URL = API_V3_BASE_URL + "account/password_view.php";
    public static String ACCOUNT_DISCUSSION_VIEW_URL = API_V3_BASE_URL + "account/discussion_view.php";
    public static String ACCOUNT_DRIVER_UPDATE_URL = API_V3_BASE_URL + "account/driver_update.php";
    public static String ACCOUNT_DRIVER_CANCEL_URL = API_V3_BASE_URL + "account/driver_cancel.php";
    public static String ACCOUNT_DRIVER_UPDATE_ORDER_URL = API_V3_BASE_URL + "account/driver_update_order.php";
    public static String ACCOUNT_DRIVER_UPDATE_LOCATION_URL = API_V3_BASE_URL + "account/driver_update_location.php";
    public static String ACCOUNT_DRIVER_VIEW_URL = API_V3_BASE_URL + "account/driver_view.php";
    public static String ACCOUNT_DRIVER_WAITING_VIEW_URL = API_V3_BASE_URL + "account/driver_waiting_view.php";
    public static String ACCOUNT_DRIVER_HISTORY_VIEW_URL = API_V3_BASE_URL + "account/driver_history_view.php";
    public static String ACCOUNT_PARTNER_UPDATE_URL = API_V3_BASE_URL + "account/partner_update.php";
    public static String ACCOUNT_PARTNER_CANCEL_URL = API_V3_BASE_URL + "account/partner_cancel.php";

    public static String PARTNER_VIEW_PRODUCT_URL = API_V3_BASE_URL + "partner/view_product.php";

    public static String PARTNER_VIEW_URL = API_V3_BASE_URL + "partner/view.php";
    public static String PARTNER_VIEW_CHILDREN_URL = API_V3_BASE_URL + "partner/view_children.php";
    public static String PARTNER_VIEW_COMPONENT_PRODUCT_URL = API_V3_BASE_URL + "partner/view_component_product.php";
    public static String PARTNER_VIEW_COMPONENT_SUBMENU_URL = API_V3_BASE_URL + "partner/view_component_submenu.php";
    public static String PARTNER_VIEW_SALES_URL = API_V3_BASE_URL + "partner/view_sales.php";
    public static String PARTNER_IMAGE_DELETE_URL = API_V3_BASE_URL + "partner/image_delete.php";
    public static String PARTNER_VIEW_INFO_URL = API_V3_BASE_URL + "partner/view_info.php";
    public static String PARTNER_DELETE_URL = API_V3_BASE_URL + "partner/delete.php";
    public static String PARTNER_UPLOAD_IMAGE_URL = API_V3_BASE_URL + "partner/upload_image.php";
    public static String PARTNER_CREATE_PRODUCT_URL = API_V3_BASE_URL + "partner/create_product.php";
    public static String PARTNER_CREATE_SERVICE_URL = API_V3_BASE_URL + "partner/create_service.php";
    public static String PARTNER_CREATE_BLOG_URL = API_V3_BASE_URL + "partner/create_blog.php";
    public static String PARTNER_CREATE_PLACE_URL = API_V3_BASE_URL + "partner/create_place.php";
    public static String PARTNER_CREATE_PPOB_URL = API_V3_BASE_URL + "partner/create_ppob.php";
    public static String PARTNER_UPDATE_PRODUCT_URL = API_V3_BASE_URL + "partner/update_product.php";
    public static String PARTNER_UPDATE_SERVICE_URL = API_V3_BASE_URL + "partner/update_service.php";
    public static String PARTNER_UPDATE_BLOG_URL = API_V3_BASE_URL + "partner/update_blog.php";
    public static String PARTNER_UPDATE_PLACE_URL = API_V3_BASE_URL + "partner/update_place.php";
    public static String PARTNER_UPDATE_PPOB_URL = API_V3_BASE_URL + "partner/update_ppob.php";
    public static String PARTNER_PRODUCT_VARIANT_CREATE_URL = API_V3_BASE_URL + "partner/product_variant_create.php";
    public static String PARTNER_PRODUCT_VARIANT_UPDATE_URL = API_V3_BASE_URL + "partner/product_variant_update.php";
    public static String PARTNER_PRODUCT_VARIANT_DELETE_URL = API_V3_BASE_URL + "partner/product_variant_delete.php";

    public static String SELLER_VIEW_DETAIL_URL = API_V3_BASE_URL + "ordersell/partner_view_detail.php";
    public static String SELLER_VIEW_DETAIL_PAYMENT_URL = API_V3_BASE_URL + "ordersell/partner_view_detail_payment.php";
    public static String SELLER_GIVE_COMPLAIN_URL = API_V3_BASE_URL + "ordersell/partner_give_complain.php";
    public static String SELLER_UPLOAD_COMPLAIN_IMAGE_URL = API_V3_BASE_URL + "ordersell/partner_upload_complain_image.php";
    public static String SELLER_REJECT_URL = API_V3_BASE_URL + "ordersell/partner_reject.php";
    public static String SELLER_ACCEPT_ORDER_URL = API_V3_BASE_URL + "ordersell/partner_accept_order.php";
    public static String SELLER_CONFIRM_PAYMENT_URL = API_V3_BASE_URL + "ordersell/partner_confirm_payment_order.php";
    public static String SELLER_SUBMIT_WAYBILL_URL = API_V3_BASE_URL + "ordersell/partner_submit_waybill.php";
    public static String SELLER_VIEW_TRACK_URL = API_V3_BASE_URL + "ordersell/partner_view_track.php";
    public static String SELLER_DONE_URL = API_V3_BASE_URL + "ordersell/partner_done.php";

    public static String FIREBASE_REFRESH_TOKEN_URL = API_V3_BASE_URL + "basic/firebase_refresh_token.php";
    /**
     * Ends with a slash on the fixed short host, so a caller appends the last segment itself.
     */
    public static String SHORT_FGT_URL = SHORT_BASE_URL + "fgt/";

    public static String SEARCH_PRODUCT_URL = API_V3_BASE_URL + "search/product_app.php";
    public static String SEARCH_NEAR_ME_URL = API_V3_BASE_URL + "search/near_me_app.php";

    public static String BASIC_OPEN_ORDER_URL = API_V3_BASE_URL + "basic/open_order.php";
    public static String BASIC_LOCATION_UPDATE_ORDER_URL = API_V3_BASE_URL + "basic/location_update_order.php";

    /**
     * Placeholders in order: origin latitude, origin longitude, destination latitude, destination
     * longitude. With %s a Double is written by Double.toString, which uses a dot in every locale,
     * so String.format with 1.5 gives "1.5" even where a decimal comma is the norm.
     */
    public static String GOOGLE_MAPS_DIRECTION_URL_FORMAT = "https://www.google.com/maps/dir/?api=1&origin=%s,%s&destination=%s,%s";

    /**
     * In Java source "\\d" becomes the regex \d, so the pattern is the letters JJ followed by
     * seven or more digits. With matches(), "JJ1234567" passes, "JJ123456" fails on length and
     * "jj1234567" fails because matching is case-sensitive; find() would also accept the pattern
     * inside longer text.
     */
    public static String ORDER_NUMBER_PATTERN = "JJ\\d{7,}";
    
    // UTILITIES -----------------------------------------------------------------------------------

    public static void hideKeyboard(Activity activity) {
        // Hides the soft keyboard through the window token of the focused view; with nothing
        // focused getCurrentFocus returns null and the method does nothing.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Biases place autocomplete toward a square reaching 0.15 degrees each way from latLng, 0.3
     * degrees on a side, about 33 km north to south since a degree of latitude is about 111 km.
     * For (10.0, 20.0) the corners are (9.85, 19.85) and (10.15, 20.15). It is a bias only, so
     * places outside the box can still be returned.
     */
    public static void setPlaceSearchBias(AutocompleteSupportFragment autocompleteFragment, LatLng latLng) {
        autocompleteFragment.setLocationBias(RectangularBounds.newInstance(
                new LatLng(latLng.latitude - 0.15, latLng.longitude - 0.15),
                new LatLng(latLng.latitude + 0.15, latLng.longitude + 0.15)
        ));
    }

    /**
     * True only when a default network exists and reports connected; getActiveNetworkInfo returns
     * null when there is no default network, which gives false. isNetworkAvailable below makes the
     * same check from any Context.
     */
    public static boolean isNetworkConnected(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Reverse-geocodes one coordinate pair to the first address line of the first match, in the
     * device's default locale. Returns null when the geocoder finds nothing, and also after an
     * IOException, which additionally shows the exception message in a short Toast.
     */
    public static String getAddressFromLocation(Activity activity, double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(activity, Locale.getDefault());
        String result = null;
        try {
            // maxResults 1 asks for at most one address; the null and size checks cover both a
            // null list and an empty one.
            List <Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);
            if (addressList != null && addressList.size() > 0)
                result = addressList.get(0).getAddressLine(0);
        } catch (IOException exception) {
            exception.printStackTrace();
            Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    /**
     * Compresses the bitmap and returns its bytes as Base64 text. format must be non-null because
     * equals is called on it, and only the exact string "png" chooses PNG; anything else chooses
     * JPEG.
     */
    public static String bitmapToBase64(Bitmap bitmap, String format) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Quality 100 is the highest JPEG quality; PNG is lossless and ignores the value.
        bitmap.compress((format.equals(PNG_FORMAT) ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG), 100, byteArrayOutputStream);
        // Base64.DEFAULT wraps its output, so the returned string contains a line break every 76
        // characters.
        return Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Reports whether Integer.parseInt accepts the string. "42" and "-7" give true; "1.5", " 7"
     * (parseInt does not trim) and "2147483648" (beyond the int range) give false, and null gives
     * false too through one of the two caught exceptions.
     */
    public static boolean isInteger(String string) {
        boolean result;
        try {
            Integer.parseInt(string);
            result = true;
        } catch (NumberFormatException | NullPointerException e) {
            result = false;
        }
        return result;
    }

    /**
     * Header text for an order status code. This method and the three getOrderStatus methods below
     * share the codes -4 to 4 and the same case order, differing only in which string resource
     * family they read; any other code, such as 5 or -5, falls to that family's _null resource. A
     * new status needs a case in each of the seven mappers, or some screens show the _null text
     * for it.
     */
    public static String getOrderStatusHeader(int orderStatus, Context context) {
        switch (orderStatus) {
            case -4:
                return context.getResources().getString(R.string.order_status_header_customer_not_received);
            case -3:
                return context.getResources().getString(R.string.order_status_header_supplier_canceled);
            case -2:
                return context.getResources().getString(R.string.order_status_header_customer_canceled);
            case -1:
                return context.getResources().getString(R.string.order_status_header_supplier_rejected);
            case 0:
                return context.getResources().getString(R.string.order_status_header_waiting_supplier_confirmation);
            case 1:
                return context.getResources().getString(R.string.order_status_header_supplier_confirm);
            case 2:
                return context.getResources().getString(R.string.order_status_header_customer_confirm);
            case 3:
                return context.getResources().getString(R.string.order_status_header_supplier_send);
            case 4:
                return context.getResources().getString(R.string.order_status_header_customer_received);
            default:
                return context.getResources().getString(R.string.order_status_header_null);
        }
    }

    /**
     * Title variant of the same code table, reading the order_status_title_ resources; code 2, for
     * instance, gives order_status_title_customer_confirm.
     */
    public static String getOrderStatusTitle(int orderStatus, Context context) {
        switch (orderStatus) {
            case -4:
                return context.getResources().getString(R.string.order_status_title_customer_not_received);
            case -3:
                return context.getResources().getString(R.string.order_status_title_supplier_canceled);
            case -2:
                return context.getResources().getString(R.string.order_status_title_customer_canceled);
            case -1:
                return context.getResources().getString(R.string.order_status_title_supplier_rejected);
            case 0:
                return context.getResources().getString(R.string.order_status_title_waiting_supplier_confirmation);
            case 1:
                return context.getResources().getString(R.string.order_status_title_supplier_confirm);
            case 2:
                return context.getResources().getString(R.string.order_status_title_customer_confirm);
            case 3:
                return context.getResources().getString(R.string.order_status_title_supplier_send);
            case 4:
                return context.getResources().getString(R.string.order_status_title_customer_received);
            default:
                return context.getResources().getString(R.string.order_status_title_null);
        }
    }

    /**
     * Plain status text for the same codes; these resource names carry no kind word, so code 4
     * reads order_status_customer_received.
     */
    public static String getOrderStatusText(int orderStatus, Context context) {
        switch (orderStatus) {
            case -4:
                return context.getResources().getString(R.string.order_status_customer_not_received);
            case -3:
                return context.getResources().getString(R.string.order_status_supplier_canceled);
            case -2:
                return context.getResources().getString(R.string.order_status_customer_canceled);
            case -1:
                return context.getResources().getString(R.string.order_status_supplier_rejected);
            case 0:
                return context.getResources().getString(R.string.order_status_waiting_supplier_confirmation);
            case 1:
                return context.getResources().getString(R.string.order_status_supplier_confirm);
            case 2:
                return context.getResources().getString(R.string.order_status_customer_confirm);
            case 3:
                return context.getResources().getString(R.string.order_status_supplier_send);
            case 4:
                return context.getResources().getString(R.string.order_status_customer_received);
            default:
                return context.getResources().getString(R.string.order_status_null);
        }
    }

    /**
     * Longer detail text; code 0 reads order_status_detail_waiting_supplier_confirmation and an
     * unknown code reads order_status_detail_null.
     */
    public static String getOrderStatusDetailText(int orderStatus, Context context) {
        switch (orderStatus) {
            case -4:
                return context.getResources().getString(R.string.order_status_detail_customer_not_received);
            case -3:
                return context.getResources().getString(R.string.order_status_detail_supplier_canceled);
            case -2:
                return context.getResources().getString(R.string.order_status_detail_customer_canceled);
            case -1:
                return context.getResources().getString(R.string.order_status_detail_supplier_rejected);
            case 0:
                return context.getResources().getString(R.string.order_status_detail_waiting_supplier_confirmation);
            case 1:
                return context.getResources().getString(R.string.order_status_detail_supplier_confirm);
            case 2:
                return context.getResources().getString(R.string.order_status_detail_customer_confirm);
            case 3:
                return context.getResources().getString(R.string.order_status_detail_supplier_send);
            case 4:
                return context.getResources().getString(R.string.order_status_detail_customer_received);
            default:
                return context.getResources().getString(R.string.order_status_detail_null);
        }
    }

    /**
     * The getOrderSellStatus mappers use the same -4 to 4 codes but read separate
     * order_sell_status_ resources, so the two families can word one code differently. There are
     * three of them, header, title and detail, with no plain text variant.
     */
    public static String getOrderSellStatusHeader(int orderSellStatus, Context context) {
        switch (orderSellStatus) {
            case -4:
                return context.getResources().getString(R.string.order_sell_status_header_customer_not_received);
            case -3:
                return context.getResources().getString(R.string.order_sell_status_header_supplier_canceled);
            case -2:
                return context.getResources().getString(R.string.order_sell_status_header_customer_canceled);
            case -1:
                return context.getResources().getString(R.string.order_sell_status_header_supplier_rejected);
            case 0:
                return context.getResources().getString(R.string.order_sell_status_header_waiting_supplier_confirmation);
            case 1:
                return context.getResources().getString(R.string.order_sell_status_header_supplier_confirm);
            case 2:
                return context.getResources().getString(R.string.order_sell_status_header_customer_confirm);
            case 3:
                return context.getResources().getString(R.string.order_sell_status_header_supplier_send);
            case 4:
                return context.getResources().getString(R.string.order_sell_status_header_customer_received);
            default:
                return context.getResources().getString(R.string.order_sell_status_header_null);
        }
    }

    /**
     * Title for a sell status; -3, for example, reads order_sell_status_title_supplier_canceled.
     */
    public static String getOrderSellStatusTitle(int orderSellStatus, Context context) {
        switch (orderSellStatus) {
            case -4:
                return context.getResources().getString(R.string.order_sell_status_title_customer_not_received);
            case -3:
                return context.getResources().getString(R.string.order_sell_status_title_supplier_canceled);
            case -2:
                return context.getResources().getString(R.string.order_sell_status_title_customer_canceled);
            case -1:
                return context.getResources().getString(R.string.order_sell_status_title_supplier_rejected);
            case 0:
                return context.getResources().getString(R.string.order_sell_status_title_waiting_supplier_confirmation);
            case 1:
                return context.getResources().getString(R.string.order_sell_status_title_supplier_confirm);
            case 2:
                return context.getResources().getString(R.string.order_sell_status_title_customer_confirm);
            case 3:
                return context.getResources().getString(R.string.order_sell_status_title_supplier_send);
            case 4:
                return context.getResources().getString(R.string.order_sell_status_title_customer_received);
            default:
                return context.getResources().getString(R.string.order_sell_status_title_null);
        }
    }

    /**
     * Detail text for a sell status; its name ends in Detail rather than DetailText, unlike
     * getOrderStatusDetailText.
     */
    public static String getOrderSellStatusDetail(int orderSellStatus, Context context) {
        switch (orderSellStatus) {
            case -4:
                return context.getResources().getString(R.string.order_sell_status_detail_customer_not_received);
            case -3:
                return context.getResources().getString(R.string.order_sell_status_detail_supplier_canceled);
            case -2:
                return context.getResources().getString(R.string.order_sell_status_detail_customer_canceled);
            case -1:
                return context.getResources().getString(R.string.order_sell_status_detail_supplier_rejected);
            case 0:
                return context.getResources().getString(R.string.order_sell_status_detail_waiting_supplier_confirmation);
            case 1:
                return context.getResources().getString(R.string.order_sell_status_detail_supplier_confirm);
            case 2:
                return context.getResources().getString(R.string.order_sell_status_detail_customer_confirm);
            case 3:
                return context.getResources().getString(R.string.order_sell_status_detail_supplier_send);
            case 4:
                return context.getResources().getString(R.string.order_sell_status_detail_customer_received);
            default:
                return context.getResources().getString(R.string.order_sell_status_detail_null);
        }
    }
    
    /**
     * Returns true when writing to external storage is already allowed. On API 23 and higher
     * without the permission it starts a runtime request and returns false at once, before the
     * user answers; below API 23 the permission is granted at install, so it returns true without
     * checking.
     */
    public static boolean checkWritePermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Context.checkSelfPermission exists only from API 23, which is why it sits inside the
            // version check.
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The cast requires the context to be an Activity; any other Context reaching this
                // line throws ClassCastException. Request code 1 comes back to that Activity's
                // onRequestPermissionsResult, and nothing here repeats the original action once
                // the user answers.
                ActivityCompat.requestPermissions((Activity) context, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            } else
                return true;
        } else
            return true;
    }

    /**
     * Asks the media scanner to index the file at path so gallery apps can list it; the absolute
     * path is turned into a file Uri for the intent.
     */
    private static void scanMediaFile(Context context, String path) {
        Intent mediaScanningIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanningIntent.setData(Uri.fromFile(new File(path)));
        context.sendBroadcast(mediaScanningIntent);
    }

    /**
     * Saves the bitmap under the public Pictures directory in a folder named after the app, then
     * shows one long Toast: success, a generic failure, or a permission failure when
     * checkWritePermission returned false. A false permission result does not wait for the user's
     * answer, so after granting, the save has to be started again.
     */
    public static void saveBitmapToGallery(Context context, Bitmap bitmap, String fileName) {
        // The folder name is the app_name string with each run of whitespace turned into one
        // underscore, then uppercased, so "My Shop  App" becomes "MY_SHOP_APP".
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                + "/" + context.getString(R.string.app_name).replaceAll("\\s+","_").toUpperCase());

        // Assigned on every branch below, so the Toast at the end always has text.
        String message;
        if (checkWritePermission(context)) {
            // An existing folder is used as it is; otherwise mkdirs creates it with any missing
            // parents, and a false result from it ends in the failure Toast.
            boolean folderCreated = folder.exists();
            if (!folderCreated) {
                folderCreated = folder.mkdirs();
            }
            if (folderCreated) {
                // Replacing slashes keeps the name a single file inside the folder: "order/12.png"
                // becomes "order-12.png".
                fileName = fileName.replaceAll("/","-");
                // A name that matches an existing file overwrites it, since FileOutputStream
                // truncates the file it opens.
                File imageFile = new File(folder, fileName);
                String savedImagePath = imageFile.getAbsolutePath();
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(imageFile);
                    int lastDotIndex = fileName.lastIndexOf('.');
                    // The extension is the text after the last dot, and only when that dot is not
                    // the first character: "a.b.png" gives "png", while ".png" and "photo" give an
                    // empty string and so JPEG.
                    String fileExtension = (lastDotIndex > 0) ? fileName.substring(lastDotIndex + 1) : "";
                    Bitmap.CompressFormat compressFormat = (fileExtension.equals(PNG_FORMAT))
                            ? Bitmap.CompressFormat.PNG
                            : Bitmap.CompressFormat.JPEG;
                    // Writes at quality 100 straight into the file stream; a name ending in ".jpg"
                    // or with no extension gets JPEG bytes.
                    bitmap.compress(compressFormat, 100, fileOutputStream);
                    fileOutputStream.close();
                    // Scanning runs after close, so the scanner reads a fully written file.
                    scanMediaFile(context, savedImagePath);
                    message = context.getString(R.string.list_download_success);
                } catch (Exception e) {
                    e.printStackTrace();
                    message = context.getString(R.string.list_download_failed);
                }
            } else
                message = context.getString(R.string.list_download_failed);
        } else
            message = context.getString(R.string.list_download_failed_permission);

        // Exactly one Toast per call, whichever branch ran.
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * A new instance is built on every call, with the loading and not_found drawables passed in.
     * getCenterCropImageOptions differs only by the added centerCrop() call.
     */
    public static RequestOptions getDefaultImageOptions() {
        // The placeholder shows while Glide loads the image and the error drawable replaces it
        // when the load fails. A fresh RequestOptions per call means a caller can chain further
        // options onto the result without changing what other callers get.
        return new RequestOptions()
                .placeholder(R.drawable.loading)
                .error(R.drawable.not_found);
    }

    public static RequestOptions getCenterCropImageOptions() {
        return new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.loading)
                .error(R.drawable.not_found);
    }

    /**
     * Same check as isNetworkConnected, but it takes any Context, so a service or receiver can
     * call it as well as an Activity.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * False for null; otherwise matches() requires the whole sequence to fit Patterns.WEB_URL, so
     * leading or trailing spaces make it false.
     */
    public static final boolean isValidUrl(CharSequence target) {
        return target != null && android.util.Patterns.WEB_URL.matcher(target).matches();
    }

    /**
     * Color for text and secondary backgrounds: the stored layout font color when the layout is
     * premium, and opaque white otherwise, whatever font color is stored.
     */
    public static int getThemeTextColor(Context context) {
        AppPreferences appPreferences = new AppPreferences(context);
        int colorTextOpacity = appPreferences.getLayoutColorFont();
        if (appPreferences.isPremiumLayout()) {
            return colorTextOpacity;
        } else {
            return Color.WHITE;
        }
    }

    /**
     * Converts a 0 to 100 percentage to a 0 to 255 alpha with integer math that truncates: 50
     * gives 12750 / 100 = 127, 100 gives 255 and 0 gives 0. Values outside 0 to 100 are not
     * clamped, so 120 gives 306.
     */
    public static int percentToAlpha(int percent) {
        return (percent * 255) / 100;
    }

    /**
     * applyThemeTextColor calls this when icon color is enabled, so theme-colored text sits on a
     * background of the secondary color.
     */
    public static void applySecondaryBackground(Context context, View view) {
        view.setBackgroundColor(getThemeTextColor(context));
    }

    /**
     * applyThemeBackground calls this for a TextView when icon color is enabled, giving
     * secondary-colored text on a theme-colored background.
     */
    public static void applySecondaryTextColor(Context context, TextView textView) {
        textView.setTextColor(getThemeTextColor(context));
    }

    /**
     * Tints the view's background with the theme color through a single enabled-state entry. Below
     * API 21 setBackgroundTintList is unavailable and the view is left unchanged.
     */
    public static void applyBackgroundTint(Context context, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setBackgroundTintList(new ColorStateList(
                    new int[][] {
                            new int[] { android.R.attr.state_enabled} // enabled
                    },
                    new int[] {
                            getThemeColor(context)
                    }
            ));
            // Schedules a redraw so the new tint appears without waiting for some other change to
            // the view.
            view.invalidate();
        }
    }

    /**
     * Paints the background in the theme color. A TextView, which includes Button and EditText,
     * also gets its text in the secondary color when isIconColorEnabled is true; any other view
     * only gets the background.
     */
    public static void applyThemeBackground(Context context, View view) {
        view.setBackgroundColor(getThemeColor(context));

        if (view instanceof TextView) {
            AppPreferences appPreferences = new AppPreferences(context);
            if (appPreferences.isIconColorEnabled()) {
                applySecondaryTextColor(context, (TextView) view);
            }
        }
    }

    /**
     * Mirror of applyThemeBackground: the text takes the theme color, and with icon color enabled
     * the background becomes the secondary color. The text color is set before the check, so it
     * applies in both cases.
     */
    public static void applyThemeTextColor(Context context, TextView textView) {
        textView.setTextColor(getThemeColor(context));

        AppPreferences appPreferences = new AppPreferences(context);
        if (appPreferences.isIconColorEnabled()) {
            applySecondaryBackground(context, textView);
        }
    }

    /**
     * Tints the check or radio glyph black while disabled and in the theme color while enabled;
     * like applyBackgroundTint it does nothing below API 21.
     */
    public static void applyThemeButtonTint(Context context, CompoundButton compoundButton) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            compoundButton.setButtonTintList(new ColorStateList(
                    new int[][] {
                            new int[] { -android.R.attr.state_enabled }, // disabled
                            new int[] {  android.R.attr.state_enabled }  // enabled
                    },
                    new int[] {
                            Color.BLACK, // disabled
                            getThemeColor(context) // enabled
                    }
            ));
            compoundButton.invalidate();
        }
    }

    /**
     * Resolves the primary theme color. With the custom flag at 1 and a premium layout, the stored
     * custom value is returned directly as an ARGB int. In every other case the stored layout
     * color is an index into ColorTheme.values(): 3 selects YELLOW and returns the resolved
     * app_yellow color, while an index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
     */
    public static int getThemeColor(Context context) {
        AppPreferences appPreferences = new AppPreferences(context);

        int colorTheme = appPreferences.getLayoutColor();
        // Only the value 1 counts as set; 0 or any other number goes straight to the palette.
        int colorCustomFlag = appPreferences.getLayoutColorCustomFlag();
        int colorCustom = appPreferences.getLayoutColorCustom();
        boolean premium = appPreferences.isPremiumLayout();

        ColorTheme selectedColorTheme;
        if (colorCustomFlag == 1) {
            if (premium) {
                return colorCustom;
            } else {
                // A non-premium layout ignores the custom color even with the flag set and uses
                // the palette index, exactly as the else branch below does.
                selectedColorTheme = ColorTheme.values()[colorTheme];
            }
        } else {
            selectedColorTheme = ColorTheme.values()[colorTheme];
        }

        // The resource id is resolved against the given context, so a color defined per
        // configuration, such as night mode, gives the matching value.
        return ContextCompat.getColor(context, selectedColorTheme.getColorResId());
    }

    /**
     * Darkens by scaling red, green and blue by 0.8 with rounding and keeps alpha as it is.
     * Example: 200 becomes 160, 255 becomes 204 and 3 becomes Math.round(2.4) = 2; pure black
     * stays black.
     */
    public static int darkenColor(int color) {
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        float factor = 0.8f;
        red = Math.round(red * factor);
        green = Math.round(green * factor);
        blue = Math.round(blue * factor);
        red = Math.min(red, 255);
        green = Math.min(green, 255);
        blue = Math.min(blue, 255);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Wraps the dialog in a new DialogButtonStyler on each call, returned as an OnShowListener for
     * the caller to register on that same dialog.
     */
    public static DialogInterface.OnShowListener createDialogShowListener(Context context, AlertDialog dialog) {
        return new DialogButtonStyler(context, dialog);
    }

    /**
     * Rebuilds the rating row from scratch: it removes every child first, then always adds five
     * stars, the first ratingCount of them filled. A rating of 3 gives three star images and two
     * star_transparant ones; 0 or less gives five empty stars, and 5 or more gives five filled.
     */
    public static void showRatingStars(Activity activity, LinearLayout ratingParent, int ratingCount) {
        ratingParent.removeAllViews();
        // Width and height come from dimension resources converted to whole pixels.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                activity.getResources().getDimensionPixelSize(R.dimen.item_view_rating_star_width),
                activity.getResources().getDimensionPixelSize(R.dimen.item_view_rating_star_height)
        );
        // Margins are given as left, top, right, bottom, so the gap goes on the right of each
        // star, the last one included.
        layoutParams.setMargins(
                0,
                0,
                activity.getResources().getDimensionPixelSize(R.dimen.item_view_rating_star_margin_end),
                0
        );
        // The counter starts at 1, so ratingCount is the number of filled stars with no offset.
        for (int counter = 1; counter <= 5; counter++) {
            ImageView ratingStar = new ImageView(activity);
            ratingStar.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // All five stars share this one LayoutParams object, so changing it afterwards changes
            // every star.
            ratingStar.setLayoutParams(layoutParams);
            if (counter <= ratingCount) {
                ratingStar.setImageResource(R.drawable.star);
            } else {
                ratingStar.setImageResource(R.drawable.star_transparant);
            }
            ratingParent.addView(ratingStar);
        }
    }

    /**
     * Expects "yyyy-MM-dd HH:mm:ss" and shifts it with convertToLocalTime. Returns "HH:mm" when
     * the result falls on today's date in the device zone, and "MM/dd" otherwise. The year is
     * never shown, so a time from an earlier year on today's month and day still gives HH:mm.
     * A string in another format is returned as it is.
     */
    public static String formatDateTime(String datetime) {
        Date myDate = null;
        final String ISO8601_FORMAT_NOMILI = "yyyy-MM-dd HH:mm:ss";
        // Built without a locale or zone, so the text is read as wall time in the device's default
        // zone before convertToLocalTime shifts it.
        final SimpleDateFormat formatISO8601 = new SimpleDateFormat(ISO8601_FORMAT_NOMILI);
        try {
            // parse(String) stops after the seconds and ignores anything that follows, so a value
            // with trailing fractional seconds still parses and loses the fraction.
            myDate = formatISO8601.parse(datetime);
        } catch (ParseException e) {
            Log.e("DateTime", "Parsing ISO8601 datetime failed", e);
            return datetime;
        }
        // On a device whose raw offset is +9 hours, a parsed 23:00 becomes 01:00 on the next day,
        // which can move the result out of today and into the MM/dd form.
        myDate = convertToLocalTime(myDate);
        long millisecond = myDate.getTime();
        Date now = new Date(System.currentTimeMillis());

        // Comparing yyyyMMdd strings compares whole calendar days in the device zone, year
        // included, so the same month and day in an earlier year gives MM/dd rather than HH:mm.
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());

        String nowDate = dayFormat.format(now);

        String myDateStr = dayFormat.format(myDate);

        if(nowDate.equals(myDateStr)) {
            // DateFormat.format(Object) accepts the Long from getTime() as well as a Date and
            // gives the same text for both.
            return timeFormat.format(millisecond);
        } else {
            return monthDayFormat.format(millisecond);
        }
    }

    /**
     * Moves a Date by whole hours equal to the device's raw offset minus 7 on a new Calendar and
     * returns the new Date; the input object is left unchanged. A device at +7 gets no change, one
     * at 0 gets 7 hours earlier, and one at -3 gets 10 hours earlier.
     */
    public static Date convertToLocalTime(Date myDate) {
        // getRawOffset excludes daylight saving time, so a zone that observes it is shifted by its
        // standard offset all year.
        final int utcOffset = TimeZone.getDefault().getRawOffset();
        // TimeUnit.convert truncates toward zero: a +5:30 zone, 19,800,000 ms, gives 5 hours, so
        // the shift is -2 hours and the half hour is dropped.
        long offsetHours = TimeUnit.HOURS.convert(utcOffset, TimeUnit.MILLISECONDS);
        Calendar cal = Calendar.getInstance();
        cal.setTime(myDate);
        // Shift from UTC+7 to the device's raw time zone offset
        cal.add(Calendar.HOUR, ((int) offsetHours) - 7);
        return cal.getTime();
    }

    /**
     * Scales to exactly maxWidth by maxHeight when either side is too large, without keeping the
     * aspect ratio: 2000×1000 with limits 800×800 becomes 800×800. A bitmap within both limits is
     * returned as the same object.
     */
    public static Bitmap resizeBitmapIfLarger(Bitmap bitmap, int maxWidth, int maxHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // One oversized side is enough: 500×900 with limits 800×800 is also scaled, and its width
        // grows to 800.
        if (width > maxWidth || height > maxHeight) {
            return Bitmap.createScaledBitmap(bitmap, maxWidth, maxHeight, true);
        }
        return bitmap;
    }

    /**
     * Shrinks proportionally to fit inside both limits and never enlarges. For 2000×1000 with
     * 800×800 the two ratios are 0.4 and 0.8; the smaller, 0.4, gives 800×400. A 400×300 bitmap
     * gives a factor above 1 and comes back as the same object.
     */
    public static Bitmap scaleBitmapToFit(Bitmap bitmap, int maxWidth, int maxHeight) {
        int originalWidth = bitmap.getWidth();
        int originalHeight = bitmap.getHeight();

        // Calculate the scaling factor
        double scaleFactor = Math.min((double) maxWidth / originalWidth, (double) maxHeight / originalHeight);

        // A factor of exactly 1 also skips scaling, so a bitmap already at one limit is returned
        // as it is.
        if (scaleFactor < 1) {
            // The cast truncates, so 1001 × 0.4 = 400.4 becomes 400.
            int newWidth = (int) (originalWidth * scaleFactor);
            int newHeight = (int) (originalHeight * scaleFactor);
            bitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        }

        return bitmap;
    }
    
    /**
     * Looks for a running service whose component class name equals serviceClass.getName(), the
     * fully qualified name; Integer.MAX_VALUE asks for the whole list. On recent platform versions
     * this call reports only the caller's own services, so services of other apps are not found.
     */
    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
