/*
 * Builds the view for one ViewComponent and wires its behaviour. createView picks a layout by the
 * component's numeric type and fills it. For some types it also starts a background image
 * download, a web page load, a map, or a paged product list. For paged lists, a reload button gets
 * a ReloadClickListener built with the same views. loadList posts a request and shows the spinner,
 * and ListResponseListener later rebinds the adapter and calls updateReloadState with the returned
 * page counters. Web views get their settings, download handling and page client from
 * setupWebView.
 */
package com.norberen.registrasiolymptrade.hlp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.model.AppViewData;
import app.model.ProductItem;
import core.display.app.model.ViewComponent;
import app.adapter.CtaAdapter;
import core.display.app.ui.adapter.GridAdapter;
import app.adapter.ItemAdapter;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.maps.MapView;
import com.norberen.registrasiolymptrade.R;
import com.norberen.registrasiolymptrade.act.ap.AppViewActivity;
import com.norberen.registrasiolymptrade.wdg.ehgv;

import org.json.JSONArray;

/**
 * Helper for view's construction.
 */

public class ComponentViews {
    private static final String TAG = "E";
    /**
     * These flags are copied from Config once, when the class is loaded, and setupWebView reads
     * them for every web view it configures.
     */
    static boolean javaScriptEnabled = Config.JAVASCRIPT_ENABLED;
    static boolean debugMode = Config.DEBUG_MODE;
    static boolean geolocationEnabled = Config.GEOLOCATION_ENABLED;
    static boolean allowFileAccess = Config.ALLOW_FILE_ACCESS;
    static boolean cacheEnabled = Config.CACHE_ENABLED;
    static boolean zoomSupported = Config.ZOOM_SUPPORTED;
    static boolean saveFormData = Config.SAVE_FORM_DATA;
    static boolean javaScriptBlocked = Config.JAVASCRIPT_BLOCKED;
    static boolean statsEnabled = Config.STATS_ENABLED;

    /**
     * Returns an empty plain View when the component or the inflater service is missing, so
     * callers always get a non-null view. Type 3 loads component.content as a URL and type 5
     * renders it as HTML. Type 2 shows a map, type 1 a product list and type 4 a call-to-action
     * list. Types 0 and any other value show title and content text. Types 4 and 5 require
     * appViewData.featuresEnabled; without it they fall through to the text layout. appViewData is
     * read only for those two types and for backgrounds.
     */
    public static View createView(Context context, ViewGroup parent, ViewComponent component, int colorIndex, AppViewData appViewData) {
        View convertView;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (component == null || inflater == null) {
            return new View(context);
        }

        // Cleared first so a component rebuilt with a non-web layout drops any web view from an
        // earlier build; only the web branch sets them again.
        component.webView = null;
        component.loadingLayout = null;

        if (component.type == 0) { // TEXT LAYOUT
            convertView = inflater.inflate(R.layout.ap_view_menu_txt,
                    parent, false);
            TextView componentTitle = convertView
                    .findViewById(R.id.component_title);
            TextView componentContent = convertView
                    .findViewById(R.id.component_content);

            componentTitle.setText(component.title);
            componentContent.setText(component.content);

            // The background is fetched only when features are enabled. The URL is
            // COMPONENT_BACKGROUND_URL followed by the background name. ScrollBackgroundTarget
            // applies the image asynchronously, after this method has returned.
            if (component.background != null) {
                if (appViewData.featuresEnabled) {
                    ScrollView scrollView = convertView.findViewById(R.id.component_frame);
                    String imageUrl = AppUtils.COMPONENT_BACKGROUND_URL + component.background;
                    RequestBuilder<Drawable> imageRequest = Glide.with(context).load(imageUrl);
                    imageRequest.apply(AppUtils.getDefaultImageOptions());
                    imageRequest.into(new ScrollBackgroundTarget(scrollView, component));
                }
            }
        } else if (component.type == 3 || (component.type == 5 && appViewData.featuresEnabled)) { // LINKED PAGE/WEBVIEW LAYOUT
            convertView = inflater.inflate(R.layout.ap_view_menu_lnk,
                    parent, false);
            WebView webview = convertView.findViewById(R.id.web_view);
            RelativeLayout loadingLayout = convertView.findViewById(R.id.loading);

            // The per-view third-party cookie switch exists only from Lollipop on, so older
            // devices keep the global cookie setting made in AppController.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager cookieManager = CookieManager.getInstance();
                cookieManager.setAcceptThirdPartyCookies(webview, true);
            }

            setupWebView(context, webview, loadingLayout, component.zoomMode);

            // Type 5 wraps the HTML fragment in a full page. The page adds a viewport tag, a font
            // from the app's assets, and a rule that keeps images within the screen width. It is
            // loaded as data with an empty base URL instead of being fetched.
            if (component.type == 5) {
                // Webview content
                String text = "<html><head>"
                        + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                        + "<link rel=\"stylesheet\" href=\"https://www.w3schools.com/w3css/4/w3pro.css\">"
                        + "</head>"
                        + "<body><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/PTSans-Regular.ttf\")}"
                        + "body,* {font-family: MyFont; font-size: large;}"
                        + "img{display: inline;height: auto;max-width: 100% !important;}"
                        + "</style>"
                        + component.content
                        + "</body></html>";

                webview.loadDataWithBaseURL("", text, "text/html", "UTF-8", "");
            } else {
                // The cast requires the parent to have been inflated from an Activity. loadUrl
                // checks the connection and the URL format before anything is loaded.
                loadUrl((Activity) parent.getContext(), webview, loadingLayout, component.content);
            }

            // Stored on the component so its WebView and loading spinner stay reachable after this
            // method returns.
            component.webView = webview;
            component.loadingLayout = loadingLayout;
        } else if (component.type == 2) { // MAP LAYOUT
            convertView = inflater.inflate(R.layout.ap_view_menu_map,
                    parent, false);
            MapView mapView = convertView.findViewById(R.id.map_view);

            // MapView needs its lifecycle forwarded by hand, so it is created with an empty state
            // bundle and resumed at once, before getMapAsync hands the map to MapCallback.
            Bundle mapViewBundle = new Bundle();
            mapView.onCreate(mapViewBundle);
            mapView.onResume();

            mapView.getMapAsync(new MapCallback(component, context));
        } else if (component.type == 1) { // LIST LAYOUT
            convertView = inflater.inflate(R.layout.ap_view_menu_lst,
                    parent, false);

            // Nothing is wired when the component has no items yet: the list frame stays empty,
            // the reload button gets no listener, and the summary keeps its default look.
            // component.items must not be null.
            if (component.items.size() > 0) {
                FrameLayout listFrame = convertView.findViewById(R.id.frame_list);
                RelativeLayout reloadLayout = convertView.findViewById(R.id.reload_loading);
                Button reloadButton = convertView.findViewById(R.id.reload_button);
                RelativeLayout summaryLayout = convertView.findViewById(R.id.cart_summary_layout);

                AppUtils.applyThemeBackground(context, summaryLayout);

                AbsListView listView = createListView(context, listFrame, component, colorIndex, summaryLayout);

                reloadButton.setOnClickListener(
                        new ReloadClickListener(context, reloadLayout, reloadButton, component, listView, colorIndex, summaryLayout));

                // Shows the reload button only while more pages remain, for example currentPage 1
                // of numPage 3, and hides the reload spinner.
                updateReloadState(reloadLayout, reloadButton, component);
            }

            if (component.background != null) {
                if (appViewData.featuresEnabled) {
                    ScrollView scrollView = convertView.findViewById(R.id.component_frame);
                    String imageUrl = AppUtils.COMPONENT_BACKGROUND_URL + component.background;
                    RequestBuilder<Drawable> imageRequest = Glide.with(context).load(imageUrl);
                    imageRequest.apply(AppUtils.getDefaultImageOptions());
                    imageRequest.into(new ScrollBackgroundTarget(scrollView, component));
                }
            }
        } else if (component.type == 4 && appViewData.featuresEnabled) { // CTA LIST LAYOUT
            convertView = inflater.inflate(R.layout.app_view_component_cta,
                    parent, false);
            TextView componentTitle = convertView
                    .findViewById(R.id.component_title);
            TextView componentContent = convertView
                    .findViewById(R.id.component_content);

            componentTitle.setText(component.title);
            componentContent.setText(component.content);

            // CTA layouts handle backgrounds the same way as text layouts, before the list frame
            // is filled.
            if (component.background != null) {
                if (appViewData.featuresEnabled) {
                    ScrollView scrollView = convertView.findViewById(R.id.component_frame);
                    String imageUrl = AppUtils.COMPONENT_BACKGROUND_URL + component.background;
                    RequestBuilder<Drawable> imageRequest = Glide.with(context).load(imageUrl);
                    imageRequest.apply(AppUtils.getDefaultImageOptions());
                    imageRequest.into(new ScrollBackgroundTarget(scrollView, component));
                }
            }

            FrameLayout listFrame = convertView.findViewById(R.id.frame_list);

            // ctaItems must not be null; when it is empty the frame is left without a list.
            if (component.ctaItems.size() > 0) {
                createCtaList(context, listFrame, component);
            }
        } else { // DEFAULT LAYOUT
            convertView = inflater.inflate(R.layout.ap_view_menu_txt,
                    parent, false);
            TextView componentTitle = convertView
                    .findViewById(R.id.component_title);
            TextView componentContent = convertView
                    .findViewById(R.id.component_content);

            componentTitle.setText(component.title);
            componentContent.setText(component.content);

            if (component.background != null) {
                if (appViewData.featuresEnabled) {
                    ScrollView scrollView = convertView.findViewById(R.id.component_frame);
                    String imageUrl = AppUtils.COMPONENT_BACKGROUND_URL + component.background;
                    RequestBuilder<Drawable> imageRequest = Glide.with(context).load(imageUrl);
                    imageRequest.apply(AppUtils.getDefaultImageOptions());
                    imageRequest.into(new ScrollBackgroundTarget(scrollView, component));
                }
            }
        }

        return convertView;
    }

    /**
     * When component.content is an integer, it selects the presentation. 1, 2 and 3 give grid
     * layouts backed by GridAdapter, and 4 gives a detailed list. Anything else, including
     * non-numeric or null content, gives the plain list backed by ItemAdapter. Earlier children of
     * listFrame are removed first, so repeated calls replace the list instead of stacking one
     * under another. bindListAdapter later rebinds the returned view, choosing grid adapters only
     * when it is a GridView and mapping 2, 3 and 4 to the same item layouts used here.
     */
    public static AbsListView createListView(Context context, FrameLayout listFrame, ViewComponent component, int colorIndex, RelativeLayout summaryLayout) {
        listFrame.removeAllViews();

        int listGridFactor = 0;
        if (AppUtils.isInteger(component.content)) {
            listGridFactor = Integer.parseInt(component.content);
        }

        if (listGridFactor == 1) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Inflated with a null root and then added to the frame, so the layout parameters of
            // the XML root are not applied.
            View listView = infalInflater.inflate(R.layout.ap_li_st_gr, null);
            listFrame.addView(listView);
            ehgv listGrid = listView.findViewById(R.id.list_grid);
            listGrid.setExpanded(true);

            GridAdapter adapter = new GridAdapter(
                    context,
                    R.layout.l_a_l_g,
                    component.items);

            listGrid.setAdapter(adapter);

            return listGrid;
        } else if (listGridFactor == 2) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View listView = infalInflater.inflate(R.layout.ap_li_st_gr_in, null);
            listFrame.addView(listView);
            ehgv listGrid = listView.findViewById(R.id.list_grid_info);
            listGrid.setExpanded(true);

            GridAdapter adapter = new GridAdapter(
                    context,
                    R.layout.l_a_l_g_i,
                    component.items);

            listGrid.setAdapter(adapter);

            return listGrid;
        } else if (listGridFactor == 3) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View listView = infalInflater.inflate(R.layout.ap_li_st_gr_sp, null);
            listFrame.addView(listView);
            ehgv listGrid = listView.findViewById(R.id.list_grid_space);
            listGrid.setExpanded(true);

            GridAdapter adapter = new GridAdapter(
                    context,
                    R.layout.l_a_l_g_s,
                    component.items);

            listGrid.setAdapter(adapter);

            return listGrid;
        } else if (listGridFactor == 4) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View listView = infalInflater.inflate(R.layout.ap_li_st_li_de, null);
            listFrame.addView(listView);
            ListView list1 = listView.findViewById(R.id.list);

            // Only the list adapters receive colorIndex and summaryLayout; the grid adapters get
            // neither.
            ItemAdapter adapter = new ItemAdapter(
                    context,
                    R.layout.lst_ap_lt_lt_detail,
                    component.items,
                    colorIndex,
                    summaryLayout);

            list1.setAdapter(adapter);

            return list1;
        } else {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View listView = infalInflater.inflate(R.layout.ap_li_st_li, null);
            listFrame.addView(listView);
            ListView list1 = listView.findViewById(R.id.list);

            ItemAdapter adapter = new ItemAdapter(
                    context,
                    R.layout.lst_ap_lt_lt,
                    component.items,
                    colorIndex,
                    summaryLayout);

            list1.setAdapter(adapter);

            return list1;
        }
    }

    static String getTag() {
        return TAG;
    }

    /**
     * A zoomMode that parses to a positive integer turns zoom off entirely. Any other value,
     * including null, "0" or text, shows the built-in controls and leaves pinch zoom to
     * zoomSupported. For example, "2" disables zoom and "0" enables it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private static void setupWebView(Context context, WebView webview, final RelativeLayout loadingLayout, String zoomMode) {
        WebSettings settings = webview.getSettings();
        settings.setLoadWithOverviewMode(true);

        if (AppUtils.isInteger(zoomMode) && Integer.parseInt(zoomMode) > 0) {
            settings.setBuiltInZoomControls(false);
            settings.setSupportZoom(false);
        } else {
            settings.setBuiltInZoomControls(true);
            settings.setSupportZoom(zoomSupported);
        }

        // When javaScriptBlocked is set, this call is skipped and the WebView keeps its own
        // default, which has JavaScript off.
        if (!javaScriptBlocked) {
            settings.setJavaScriptEnabled(javaScriptEnabled);
        }

        settings.setSaveFormData(saveFormData);
        settings.setGeolocationEnabled(geolocationEnabled);
        settings.setAllowFileAccess(true);
        // Pages loaded from file URLs can't read other files or reach other origins. From Lollipop
        // on, HTTP content on HTTPS pages is refused.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webview.setDownloadListener(new FileDownloadListener(context));

        int sdkVersion = Build.VERSION.SDK_INT;

        // Hardware layers are used from KitKat on; older devices keep the default layer type.
        if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        } else if (sdkVersion >= Build.VERSION_CODES.KITKAT) {
            webview.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        webview.setVerticalScrollBarEnabled(false);
        // PageLoadClient hides the spinner when a page finishes and routes every link through
        // loadUrl.
        webview.setWebViewClient(new PageLoadClient(webview, loadingLayout));

        // The chrome client comes from the hosting AppViewActivity; in any other context none is
        // set.
        if (context instanceof AppViewActivity) {
            webview.setWebChromeClient(((AppViewActivity) context).getChromeClient());
        }
    }

    /**
     * Like createListView, it clears the frame before adding the list, so calling it again
     * replaces the previous CTA list.
     */
    public static void createCtaList(Context context, FrameLayout listFrame, final ViewComponent component) {
        listFrame.removeAllViews();

        LayoutInflater infalInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View listView = infalInflater.inflate(R.layout.app_cta_list, null);
        listFrame.addView(listView);
        ListView list1 = listView.findViewById(R.id.list);

        CtaAdapter adapter = new CtaAdapter(
                context,
                R.layout.list_app_cta_list,
                component.ctaItems);

        list1.setAdapter(adapter);
    }

    /**
     * INVISIBLE keeps the button's space in the layout, so nothing shifts while the spinner shows.
     */
    private static void showLoading(RelativeLayout reloadLayout, Button reloadButton) {
        reloadButton.setVisibility(View.INVISIBLE);
        reloadLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Loads only when the device is online and the URL passes isValidUrl. It hides the web view
     * and shows the spinner until PageLoadClient.onPageFinished reverses both. An invalid URL is
     * only logged and the current page stays; offline, a toast is shown and nothing changes.
     * createView and PageLoadClient both route through here, so link clicks inside a page get the
     * same checks.
     */
    static void loadUrl(Activity context, WebView webView, RelativeLayout loadingLayout, String url) {

        if (AppUtils.isNetworkConnected(context)) {
            if (AppUtils.isValidUrl(url)) {
                loadingLayout.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                webView.loadUrl(url);
            } else {
                Log.d("web_view", context.getString(R.string.wrong_url_format));
            }
        } else {
            Toast.makeText(context, R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The context must be an Activity because of the cast; offline, no request is sent and the
     * reload state is left as it was.
     */
    static void loadList(Context context, RelativeLayout reloadLayout, Button reloadButton, ViewComponent component, AbsListView listView, int colorIndex, RelativeLayout summaryLayout) {
        if (AppUtils.isNetworkConnected((Activity) context)) {
            startListRequest(context, reloadLayout, reloadButton, component, listView, colorIndex, summaryLayout);
        } else {
            Toast.makeText(context, R.string.no_connection_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Gives component.items and the received JSON array to ProductItem.addFromJson, then sets a
     * new adapter over component.items so the view redraws from the updated list. For grids,
     * content 2 or 3 picks the info or spaced layout and any other value the standard grid. For
     * lists, only 4 picks the detail layout.
     */
    static void bindListAdapter(Context context, ViewComponent component, JSONArray list, AbsListView listView, int colorIndex, RelativeLayout summaryLayout) {
        ProductItem.addFromJson(component.items, list);

        if (listView instanceof GridView) {
            listView.setAdapter(
                    AppUtils.isInteger(component.content) && Integer.parseInt(component.content) == 2 ?
                            new GridAdapter(
                                    context,
                                    R.layout.l_a_l_g_i,
                                    component.items)
                            :
                            AppUtils.isInteger(component.content) && Integer.parseInt(component.content) == 3 ?
                                    new GridAdapter(
                                            context,
                                            R.layout.l_a_l_g_s,
                                            component.items)
                                    :
                                    new GridAdapter(
                                            context,
                                            R.layout.l_a_l_g,
                                            component.items)
            );
        } else {
            listView.setAdapter(
                    AppUtils.isInteger(component.content) && Integer.parseInt(component.content) == 4 ?
                            new ItemAdapter(
                                    context,
                                    R.layout.lst_ap_lt_lt_detail,
                                    component.items,
                                    colorIndex,
                                    summaryLayout)
                            :
                            new ItemAdapter(
                                    context,
                                    R.layout.lst_ap_lt_lt,
                                    component.items,
                                    colorIndex,
                                    summaryLayout));
        }
    }

    /**
     * The button shows while currentPage is below numPage: 2 of 3 shows it, 3 of 3 hides it. The
     * spinner is always hidden, so calling this ends a loading state.
     */
    static void updateReloadState(RelativeLayout reloadLayout, Button reloadButton, ViewComponent component) {
        if (component.currentPage < component.numPage) {
            reloadButton.setVisibility(View.VISIBLE);
        } else {
            reloadButton.setVisibility(View.INVISIBLE);
        }
        reloadLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * The spinner appears before the request is queued. The request is a POST to APP_VIEW_LIST_URL
     * built by ListRequest with the component, tagged load_list, and sent with the short retry
     * policy.
     */
    private static void startListRequest(Context context, RelativeLayout reloadLayout, Button reloadButton, ViewComponent component, AbsListView listView, int colorIndex, RelativeLayout summaryLayout) {
        showLoading(reloadLayout, reloadButton);

        ListRequest productListRequest = new ListRequest(Request.Method.POST,
                AppUtils.APP_VIEW_LIST_URL,
                new ListResponseListener(context, component, listView, colorIndex, summaryLayout, reloadLayout, reloadButton),
                new ListErrorListener(reloadLayout, reloadButton, component), component);

        AppController.getInstance().addToRequestQueue(productListRequest, "load_list");
    }
}
