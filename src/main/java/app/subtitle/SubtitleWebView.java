/*
 * Displays subtitle cues and banner images over video by loading one self-contained HTML page
 * whose script builds, restyles and removes DOM nodes, and then driving that page through
 * javascript: URLs from the public methods. The constructor configures the settings, installs a
 * client whose onPageFinished marks the page ready and replays the last resolution, custom style
 * and UI position, and then starts the asynchronous load. The three settings methods store their
 * value in a public field before sending it, so a value set before the page finishes is sent again
 * once it does; setUiOnTop alone waits for pageLoaded instead of sending at once. Text arguments
 * are escaped into single-quoted script literals, and the scrolling and touch hooks are overridden
 * so the page never moves and is never fed touches.
 */
package app.subtitle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The only constructor takes a Context and nothing else, so the view can only be created from code
 * and not inflated from a layout; the lint warning about missing layout constructors is suppressed
 * for that reason.
 */
@SuppressLint("ViewConstructor")
public final class SubtitleWebView extends WebView
{
    /**
     * Builds the whole rendering surface in one pass: it adjusts the WebSettings, installs the
     * page-finished hook, assembles the HTML page as one string and starts loading it. JavaScript
     * has to be on because every public method works by calling a function defined in that page's
     * script, and nothing renders without it.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public SubtitleWebView(final Context appContext)
    {
        // The base WebView must be fully constructed first, because getSettings, setWebViewClient
        // and loadDataWithBaseURL all act on its internal state.
        super(appContext);

        // The settings are fetched once and shared by the calls below; the mixed-content call
        // further down fetches them again through this.getSettings(), which acts on the same
        // settings.
        final WebSettings settings = getSettings();
        // Required because the page's script functions, such as newSubtitle and setUIOnTop, are
        // the only path by which cues reach the screen; with JavaScript off every javascript: URL
        // sent by this class does nothing.
        settings.setJavaScriptEnabled(true);
        // Leaves network fetches allowed, so elements that the page inserts with remote sources,
        // such as the banner img built from a media URI or cue markup that refers to external
        // images, can load their data.
        settings.setBlockNetworkLoads(false);
        // Image fetches are controlled separately from other network loads, so they are also left
        // allowed here; otherwise banner and picture-subtitle images would stay blank even with
        // network loads on.
        settings.setBlockNetworkImage(false);
        // The page has no use for location access, so geolocation is turned off for this overlay.
        settings.setGeolocationEnabled(false);

        // Allow to load http and https in the same page
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) this.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        // The client's only job is to react when the page has finished loading: mark it ready and
        // push the stored state into the freshly loaded script. Any call sent before the page
        // exists has no function to reach, so this hook is what makes the earlier setter calls
        // take effect.
        this.setWebViewClient(new WebViewClient()
        {
        	// Runs each time a page load completes, not only the first one, so the stored state is
        	// sent again after every load of the view.
        	@Override
            public final void onPageFinished(final WebView view, final String pageURL)
            {
                // Keeps the base client's handling before the view adds its own steps.
                super.onPageFinished(view, pageURL);

                // Set before the replay calls below because setUiOnTop checks this flag; if it
                // were still false, the stored UI position would be silently skipped on first
                // load.
                pageLoaded = true;
                // Sends the stored size again; while both fields are still 0 the page script
                // ignores the pair, because it only accepts a width and height that are both
                // non-zero, and keeps its defaults of 1280 by 720.
                setMaxResolution(maxVideoWidth, maxVideoHeight);
                // Re-applies the stored custom CSS; a null customStyle is sent as an empty string,
                // which empties the injectedStyle element rather than leaving old rules in place.
                injectStyle(customStyle);
                // The stored flag is sent now that pageLoaded is true, and since a literal true or
                // false is passed, the page also sets the half-second transitions on the regions
                // it moves.
                setUiOnTop(uiOnTop);
                // Both the flag and a non-null URL are required before navigating; with either one
                // missing, the page that has just finished stays as it is.
                if (true == pendingLoad && null != pendingUrl)
                {
        			// Navigates the view to the waiting URL; the loadUrl call returns at once and
        			// the new page finishes later, which fires this same callback again.
        			loadUrl(pendingUrl);
        			// Cleared right after the request so that when the pending page itself
        			// finishes and this callback runs again, it does not load the same URL once
        			// more in a loop.
        			pendingLoad = false;
                }
            }
        });

        // The page holds a fixed stylesheet, an empty injectedStyle element that injectCustomStyle
        // fills, the script, and two body containers: banners and subtitles. Cues live in divs
        // with ids of the form sub- plus the cue id, TTML cues sit inside region- plus region-id
        // divs, and banners use banner- plus the banner id, so a repeated id updates the existing
        // node. The KITKAT checks are evaluated once here and fixed into the text; on those
        // versions flex centering uses align-items and justify-content differently. setUIOnTop
        // shifts each region by minus top times padding over height: a 300px top, 50px padding and
        // 600px container give minus 25px.
        final String html = "<html><head><style>" +
            "html { margin: 0px; padding: 0px; }" +
            "body { margin: 0px; padding: 0px; width:100%; height:100%; color: white;}" +
            "p { -webkit-margin-before: 0px; -webkit-margin-after: 0px;unicode-bidi:inherit;}" +
            "#subtitles { position:absolute; top:0px; left:0px; width:100%; bottom:0%; transition: margin-bottom 0.5s;}" +
            "#banners { position:absolute; top:0px; left:0px; width:100%; bottom:0px; }" +
            ".sqp-subtitle-rendering {overflow: hidden; color: white;font-family: sans-serif;} " +
            " .banner-close-btn {position: absolute;float: right;margin-right: 3px;width: 25px;left: calc(100% - 24px);height: 25px;display: inline-block;text-align: center;line-height: 18px;vertical-align: top;-webkit-app-region: no-drag; pointer-events: inherit;background-size:contain;background-image:url('data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAIAAAACACAIAAABMXPacAAAAAXNSR0IArs4c6QAAAARnQU1BAACxjwv8YQUAAAAJcEhZcwAADsQAAA7EAZUrDhsAAAImSURBVHhe7dtRUsJADIBhxmNxg56dM/DOBXjWaFZwOpV2N5tNaP/vATvMuEv/iALCCQAAAAAAAAAAAAAAAAAAAAAAAADe1vl8vlwu1+tVLuW4XOssZNOM5ORvt9vnLzkekCNk04xmIZR3jpBNM1oMofxyhGya0YsQyiNHyKYZrYZQfXOEbJrRxhCqV46QTTOqCqHsOUI2TUoedJdTrGHJ0VBfyU0tS+yJPPEp51epbQbN9YXc1LLKnrTdA1TtDCz1xT7vAcYo22cwbKP3MyAN9Ve4BqL+Jk6ZqF+heyzqV7Mnm6ZJl5ID6rcwzuB+v8sDdiEH5ap6x62vjDMwOnp9FTUD6j+NnwH150bOgPrLxsyA+q94z4D66/xmQP2tPGZA/Tp9Z0D9FtM0WZ7iPsgijxctUOfa+l/Mv2SRslxKH+UrMMOvoEj8EY7Ut75iBlt51FfMYJ1ffcUMXvGur5jBsjH1FTOYG1lfMYOn8fUVM/gWVV8dfQbG+vIU9+ddKbwtpYmxvnzv4wUGOTAudbgZ2OvPknVfcM+cYjGDTVwzMYMVAwIxg38NS8MMlvEhvWDygL2cX6W2H0nLDOSmllX2pO0eYPmF0DwDPqZaWOqrkE3zqsrRK0TIpnltzNE3RMimea3m8AgRsmleL3L4hQjZNK/FHN4hQjbNa5ZjTIiQTfOSk5cH3fLERy6HhQjZFAAAAAAAAAAAAAAAAAAAAAAAAAC6O52+AHGyqQJcT+xuAAAAAElFTkSuQmCC')} " +
            ".sqp-banner-text {position: absolute;top: 70%;text-align: center;width: 94%;left: 3%;height: 27%;}" +
            (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT ?
            ".sqp-subtitle-rendering > div {display: flex; position: absolute; text-align: center; bottom: 0px; line-height:normal;}" :
            ".sqp-subtitle-rendering > div {display: flex; position: absolute; justify-content: center; text-align: center; bottom: 0px; line-height:normal;}") +
            ".regiondiv { display: grid !important; align-content: flex-start; overflow: hidden; position: absolute; bottom: 0px; width: 100%; font-size: 5vh; text-align: center; justify-content: center; color: white; line-height:normal; font-family: sans-serif; } " +
            ".textshadow { text-shadow: -1px -1px 0 #000, 1px -1px 0 #000, -1px 1px 0 #000, 1px 1px 0 #000; }" +
            ".text-sub {}" +
            " .text-sub-fileid-0 {}" +
            " .text-sub-fileid-1 {}" +
            " .text-sub-fileid-2 {}" +
            " .text-sub-fileid-3 {}" +
            " .text-sub-fileid-4 {}" +
            " .text-sub-fileid-5 {}" +
            " .text-sub-fileid-6 {}" +
            " .text-sub-fileid-7 {}" +
            " .text-sub-fileid-8 {}" +
            " .text-sub-fileid-9 {}" +
            ".text-srt { background-color:rgba(0,0,0,0.5); padding:5px; font-size: 5vh; }" +
            ".text-webvtt { display:inline-table; background-color:rgba(0,0,0,0.8);padding:5px; font-size: 5vh;}" +
            ".text-png { max-width:100%; max-height:100%; }" +
            (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT ?
            ".text-ttml {background-color:transparent; direction:ltr; display:block; flex-direction:column; align-items:center; justify-content: flex-start; padding-bottom:3px; padding-top:3px; padding-left:0px; padding-right:0px; width:100%; height:100%; font-family:initial; font-size:5vh; font-style:normal; font-weight:normal; line-height:normal; opacity:1.0; top:0%; left:0%; overflow:hidden; justify-content:flex-start; text-decoration:none; unicode-bidi:normal; visibility:visible; white-space:normal; z-index:initial;} " :
            ".text-ttml {background-color:transparent; direction:ltr; display:block; align-items:flex-start; padding-bottom:3px; padding-top:3px; padding-left:0px; padding-right:0px; width:100%; height:100%; font-family:initial; font-size:5vh; font-style:normal; font-weight:normal; line-height:normal; opacity:1.0; top:0%; left:0%; overflow:hidden; justify-content:flex-start; text-decoration:none; unicode-bidi:normal; visibility:visible; white-space:normal; z-index:initial;} ") +
            ".ui-up { padding-bottom: 50px; }" +
            "</style>" +
            " <style id='injectedStyle'></style>" +
            " <script>" +
            " var currentRegionSuffixForTTML = 0;" +
            " var maxVideoWidthForTTML = 1280; " +
            " var maxVideoHeightForTTML = 720; " +
            " var uiOnTop = false; " +
            " function setUIOnTop(up) { " +
                " if (up != undefined) {" +
                " uiOnTop = up; " +
                " }" +
                " var lOnTop = uiOnTop; " +
                " var container = document.getElementById('subtitles'); " +
                " var regions = document.getElementsByClassName('regiondiv'); " +
                " if (regions.length == 0) {" +
                " regions = document.getElementsByClassName('subdiv'); " +
                " }" +
                " if(regions.length != 0) {" +
                " var containerHeight = container.getBoundingClientRect().height; " +
                " if (lOnTop) {" +
                " var classes = container.classList;" +
                " classes.add('ui-up');" +
                " for (var i=0; i<regions.length; i++) {" +
                " var parsedTop = parseInt(regions[i].style.top);" +
                " var parsedHeight = parseInt(regions[i].style.height);" +
                " var rtop = 0;" +
                " var rheightUnit = '';" +
                " if (!isNaN(parsedHeight)) {" +
                " rheightUnit = regions[i].style.height.substring(regions[i].style.height.length - 1, regions[i].style.height.length );" +
                " }" +
                " if (isNaN(parsedTop)) {" +
                " rtop = regions[i].getBoundingClientRect().top;" +
                " } else {" +
                " rtop = parsedTop * containerHeight/100;" +
                " }" +
                " if((rtop == 0) && (parsedHeight == 100) && (rheightUnit == '%')) {" +
                " container.style.marginBottom = container.style.paddingBottom;" +
                " if(up != undefined) {" +
                " container.style.transition = 'margin-bottom 0.5s';" +
                " } else {" +
                " container.style.transition = '';" +
                " }" +
                " } else {" +
                " var uiOnTopOffset = 0;" +
                " uiOnTopOffset = parseInt(getComputedStyle(container).paddingBottom);" +
                " if (isNaN(uiOnTopOffset)) {" +
                " uiOnTopOffset = 0;" +
                " }" +
                " var delta = -rtop * (uiOnTopOffset / containerHeight);" +
                " regions[i].style.transform = 'translate(0px,'+delta+'px)';" +
                " if(up != undefined) {" +
                " regions[i].style.transition = 'transform 0.5s';" +
                " } else {" +
                " regions[i].style.transition = '';" +
                " }" +
                " }" +
                " }" +
            " } else {" +
                " var classes = container.classList;" +
                " classes.remove('ui-up');" +
                " for (var i=0; i<regions.length; i++) {" +
                " var parsedTop = parseInt(regions[i].style.top);" +
                " var parsedHeight = parseInt(regions[i].style.height);" +
                " var rtop = 0;" +
                " var rheightUnit = '';" +
                " if (!isNaN(parsedHeight)) {" +
                " rheightUnit = regions[i].style.height.substring(regions[i].style.height.length - 1, regions[i].style.height.length );" +
                " }" +
                " if (isNaN(parsedTop)) {" +
                " rtop = regions[i].getBoundingClientRect().top;" +
                " } else {" +
                " rtop = parsedTop * containerHeight/100;" +
                " }" +
                " if((rtop == 0) && (parsedHeight == 100) && (rheightUnit == '%')) {" +
                " container.style.marginBottom = container.style.paddingBottom;" +
                " if(up != undefined) {" +
                " container.style.transition = 'margin-bottom 0.5s';" +
                " } else {" +
                " container.style.transition = '';" +
                " }" +
                " } else {" +
                " regions[i].style.transform = 'translate(0px,0px)';" +
                " if(up != undefined) {" +
                " regions[i].style.transition = 'transform 0.5s';" +
                " } else {" +
                " regions[i].style.transition = '';" +
                " }" +
                " }" +
                " }" +
            " }" +
            " }" +
            " } " +
            " function setMaxResolutionForTTML(w,h) {" +
            " if((0!=w)&(h!=0)) {" +
            " maxVideoWidthForTTML = w;" +
            " maxVideoHeightForTTML = h;" +
            " }" +
            " } " +
            " function injectCustomStyle(style) { " +
            " var injectedStyle = document.getElementById('injectedStyle'); " +
            " injectedStyle.innerHTML = style; } " +
            " function newSubtitle(subId, subtitleContent, subStyle, classes) { " +
            " var existingDiv = document.getElementById('sub-' + subId); " +
            " var subDiv; " +
            " if (!existingDiv) { " +
            " subDiv = document.createElement('div'); " +
            " subDiv.id = 'sub-' + subId; " +
            " subDiv.className = 'subdiv'; " +
            " } else { subDiv = existingDiv; } " +
            " subDiv.style.cssText = subStyle; " +
            " subDiv.innerHTML = subtitleContent; " +
            " if(classes) { subDiv.className += ' ' + classes; } " +
            " if (null == existingDiv) { document.getElementById('subtitles').appendChild(subDiv); } " +
            " setUIOnTop(); " +
            " } " +
            " function newWebVttSubtitle(subId, subtitleContent, subStyle, classes, snapToLine, line) { " +
            " var existingDiv = document.getElementById('sub-' + subId); " +
            " var subDiv; " +
            " if (!existingDiv) { " +
            " subDiv = document.createElement('div'); " +
            " subDiv.id = 'sub-' + subId; " +
            " subDiv.className = 'subdiv'; " +
            " } else { subDiv = existingDiv; } " +
            " var CEAColor =['white', 'lime', 'cyan', 'red', 'yellow', 'magenta', 'blue', 'black']; " +
            " var index,idx; " +
            " var beginString,endString; " +
            " var color, bgColor = null; " +
            " var checkColor,colorstyle,bg; " +
            " do { " +
            " index = subtitleContent.indexOf('<c.'); " +
            " if(index != -1) { " +
            " subtitleContent = subtitleContent.replace('</c>','</span>'); " +
            " var spanString = '<span style=\"padding:5.2px;'; " +
            " beginString = subtitleContent.substring(0,index); " +
            " colorstyle = subtitleContent.substring(index+3); " +
            " idx = colorstyle.indexOf('>'); " +
            " endString = colorstyle.substring(idx+1); " +
            " colorstyle = colorstyle.substring(0, idx); " +
            " do { " +
            " idx = colorstyle.indexOf('.'); " +
            " if(idx != -1) { " +
            " checkColor = colorstyle.substring(0, idx); " +
            " colorstyle = colorstyle.substring(idx+1);" +
            " } else { " +
            " checkColor = colorstyle; " +
            " } " +
            " bg = 0; " +
            " if (checkColor.indexOf('bg_') != -1){ " +
            " checkColor = checkColor.substring(checkColor.indexOf('bg_')+3); " +
            " bg = 1; " +
            " } " +
            " for(let i=0;i< CEAColor.length;i++){ " +
            " if(checkColor == CEAColor[i]) { " +
            " if(bg==1){ " +
            " bgColor = CEAColor[i]; " +
            " } else { " +
            " color = CEAColor[i]; " +
            " } " +
            " break;" +
            " }" +
            " }" +
            " } while (idx != -1)" +
            " if(null != color){ " +
            " spanString += 'color:'+color+';'; " +
            " } " +
            " if(null != bgColor){ " +
            " spanString += 'background-color:'+bgColor+';'; " +
            " } " +
            " spanString += '\">'; " +
            " subtitleContent = beginString + spanString + endString; " +
            " } " +
            " } while (index != -1) " +
            " subDiv.style.cssText = subStyle; " +
            " subDiv.innerHTML = subtitleContent; " +
            " if(classes) { subDiv.className += ' ' + classes; } " +
            " if (null == existingDiv) { document.getElementById('subtitles').appendChild(subDiv); } " +
            " if ('true' == snapToLine) { " +
            " subStyle += ' top: auto; bottom: 0 px;'; " +
            " } else { " +
            " var H = subDiv.parentNode.clientHeight; " +
            " var h = subDiv.clientHeight; " +
            " var m = parseInt(line)/100*H; " +
            " var t = m-h/2; " +
            " var b = m+h/2; " +
            " if (t<0) { " +
            " subStyle += ' top: 0%; bottom: auto; '; " +
            " } else if (b > H) { " +
            " subStyle += ' bottom: 0%; '; " +
            " } else { " +
            " subStyle += ' top: ' + (t/H)*100 + '%; bottom: auto; '; " +
            " } " +
            " } " +
            " subDiv.style.cssText = subStyle; " +
            " setUIOnTop(); " +
            " } " +
            " function removeSubtitle(subId) { " +
            " var subDiv = document.getElementById('sub-' + subId); " +
            " if (subDiv) { " +
            " var regionNode = subDiv.parentNode; " +
            " var container = document.getElementById('subtitles'); " +
            " regionNode.removeChild(subDiv); " +
            " if ((!regionNode.hasChildNodes()) && (regionNode != container)) { " +
            " regionNode.parentNode.removeChild(regionNode); " +
            " } " +
            " } " +
            " } " +
            " function clearAllSubtitles() { " +
            " document.getElementById('subtitles').innerHTML = ''; " +
            " } " +
            " function subtitleTtmlStyleProcessSpan(ttmlText,allStyles) { " +
            " var textSplit = []; " +
            " var currentSpanStartPos = ttmlText.indexOf('<span',0); " +
            " var currentSpanEndPos = 0; " +
            " if (currentSpanStartPos >= 0) { " +
            " do {"+
            " if(currentSpanEndPos != currentSpanStartPos) { "+
            " textSplit.push(ttmlText.substring(currentSpanEndPos,currentSpanStartPos)); "+
            " } "+
            " currentSpanEndPos = ttmlText.indexOf('>',currentSpanStartPos)+1; "+
            " textSplit.push(ttmlText.substring(currentSpanStartPos,currentSpanEndPos)); "+
            " } while ((currentSpanStartPos=(ttmlText.indexOf('<span',currentSpanEndPos))) >= 0) "+
            " }"+
            " if(currentSpanEndPos!=ttmlText.length) { "+
            " textSplit.push(ttmlText.substring(currentSpanEndPos,ttmlText.length)); "+
            " } "+
            " for (var idxTxt in textSplit) { "+
            " if (textSplit[idxTxt].indexOf('<span',0) != -1) { "+
            " var modifiedSpans = []; "+
            " var parser = document.createElement('div'); "+
            " parser.innerHTML = textSplit[idxTxt]; "+
            " var ttmlSpanList = parser.getElementsByTagName('span'); "+
            " if((undefined != ttmlSpanList) && (0 != ttmlSpanList.length)) { "+
            " for (var idxSpan=0; idxSpan < ttmlSpanList.length; idxSpan++) { "+
            " var ttmlSpan = ttmlSpanList[idxSpan]; "+
            " if((ttmlSpan.attributes != undefined) && (0!= ttmlSpan.attributes.length )) { "+
            " var spanAttributes = subtitleTtmParseStyleAttributes(ttmlSpan); "+
            " var newSpanAttributes = {}; "+
            " if(spanAttributes['style']!=undefined) { "+
            " if(allStyles[spanAttributes['style']]!=undefined) { "+
            " for(var spanAttr in allStyles[spanAttributes['style']]) { "+
            " if ( "+
            " (spanAttr != 'justify-content') "+
            " && (spanAttr != 'width') "+
            " && (spanAttr != 'height') "+
            " && (spanAttr != 'line-height') "+
            " && (spanAttr != 'opacity') "+
            " && (spanAttr != 'top') "+
            " && (spanAttr != 'left') "+
            " && (spanAttr != 'overflow') "+
            " && (spanAttr != 'padding') "+
            " && (spanAttr != 'align-content') "+
            " && (spanAttr != 'align-items') "+
            " && (spanAttr != '-webkit-writing-mode') "+
            " && (spanAttr != '-webkit-text-orientation') "+
            " && (spanAttr != 'z-index') "+
            " ) {"+
            " newSpanAttributes[spanAttr]=allStyles[spanAttributes['style']][spanAttr]; "+
            " }"+
            " } "+
            " } "+
            " } "+
            " for (var spanAttr in spanAttributes){ "+
            " if (spanAttr != 'style') { "+
            " newSpanAttributes[spanAttr] = spanAttributes[spanAttr]; "+
            " } "+
            " } "+
            " var newSpanTxt = ''; "+
            " newSpanTxt = '<span style=\"'; "+
            " for(var newSpanAttr in newSpanAttributes) { "+
            " newSpanTxt += newSpanAttr+':'+newSpanAttributes[newSpanAttr]+'; '; "+
            " } "+
            " newSpanTxt += '\">'; "+
            " textSplit[idxTxt] = newSpanTxt; "+
            " } "+
            " } "+
            " } "+
            " } "+
            " } "+
            " var processTtmlText = ''; "+
            " for (var idxTxt in textSplit) { "+
            " processTtmlText+=textSplit[idxTxt]; "+
            " } "+
            " return processTtmlText; "+
            " } "+
            " function subtitleTtmlConvertRgba(initialString) { "+
            " var rgbaSplit =  initialString.split(','); "+
            " var alpha = parseInt(rgbaSplit[3]); "+
            " return rgbaSplit[0]+','+rgbaSplit[1]+','+rgbaSplit[2]+','+alpha/255+')'; "+
            " } "+
            " function subtitleTtmlConvertLengthX(initialString) { "+
            " var convertedLength = undefined ; "+
            " var initialLength = parseFloat(initialString); "+
            " var unit1 = initialString.substring(initialString.length - 1, initialString.length ); "+
            " var unit2 = initialString.substring(initialString.length - 2, initialString.length ); "+
            " if(initialLength != undefined) { "+
            " if(unit1 == 'c') { "+
            " convertedLength = (initialLength * 100 / 32) + 'vw'; "+
            " } else if (unit2 == 'px') { "+
            " convertedLength = (initialLength * 100 / maxVideoWidthForTTML) + 'vw'; "+
            " } else { "+
            " convertedLength = initialString; "+
            " } "+
            " } "+
            " return convertedLength; "+
            " } "+
            " function subtitleTtmlConvertLengthInPx(initialString) { "+
            " var convertedLength = undefined ; "+
            " var initialLength = parseFloat(initialString); "+
            " var unit1 = initialString.substring(initialString.length - 1, initialString.length ); "+
            " if(initialLength != undefined) { "+
            " if(unit1 == 'c') { "+
            " convertedLength = (initialLength / 15 * maxVideoWidthForTTML) + 'px'; "+
            " } else if (unit1 == '%') { "+
            " convertedLength = (initialLength * maxVideoWidthForTTML / 100) + 'px'; "+
            " } else { "+
            " convertedLength = initialString; "+
            " } "+
            " } "+
            " return convertedLength; "+
            " } "+
            " function subtitleTtmlConvertLengthY(initialString) { "+
            " var convertedLength = undefined; "+
            " var initialLength = parseFloat(initialString); "+
            " var unit1 = initialString.substring(initialString.length - 1, initialString.length ); "+
            " var unit2 = initialString.substring(initialString.length - 2, initialString.length ); "+
            " if(initialLength != undefined) { "+
            " if(unit1 == 'c') { "+
            " convertedLength = (initialLength * 100 / 15) + 'vh'; "+
            " } else if (unit2 == 'px') { "+
            " convertedLength = (initialLength * 100 / maxVideoHeightForTTML) + 'vh'; "+
            " } else { "+
            " convertedLength = initialString; "+
            " } "+
            " } "+
            " return convertedLength; "+
            " } "+
            " function subtitleTtmParseStyleAttributes(box) { "+
            " var boxElement = {}; "+
            " if(box.attributes == undefined) { "+
            " return boxElement; "+
            " } "+
            " for (var idxAttr=0;idxAttr<box.attributes.length; idxAttr++) { "+
            " switch(box.attributes[idxAttr].nodeName.toLowerCase()) { "+
            " case 'style': "+
            " case 'tt:style': "+
            " boxElement['style'] = 'style_'+box.attributes[idxAttr].value; "+
            " break; "+
            " case 'tts:backgroundcolor': "+
            " case 'backgroundcolor': "+
            " var colorValueString = box.attributes[idxAttr].value; "+
            " if(colorValueString.indexOf('rgba') != -1) { "+
            " boxElement['background-color'] = subtitleTtmlConvertRgba(colorValueString); "+
            " } else { "+
            " boxElement['background-color'] = colorValueString; "+
            " } "+
            " break; "+
            " case 'tts:color': "+
            " case 'color': "+
            " var colorValueString = box.attributes[idxAttr].value; "+
            " if(colorValueString.indexOf('rgba') != -1) { "+
            " boxElement['color'] = subtitleTtmlConvertRgba(colorValueString); "+
            " } else { "+
            " boxElement['color'] = colorValueString; "+
            " } "+
            " break; "+
            " case 'tts:direction': "+
            " case 'direction': "+
            " boxElement['direction'] = box.attributes[idxAttr].value; "+
            " break; "+
            " case 'tts:display': "+
            " case 'display': "+
            " if(box.attributes[idxAttr].value == 'auto') {" +
            " boxElement['display'] = 'block';" +
            " } else {" +
            " boxElement['display'] = box.attributes[idxAttr].value;" +
            " }" +
            " break;" +
            " case 'tts:displayalign': " +
            " case 'displayalign': " +
            " switch(box.attributes[idxAttr].value) { " +
            " case 'before': " +
            " boxElement['align-content'] = 'flex-start'; " +
            (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT ?
            " boxElement['justify-content'] = 'flex-start'; " : "") +
            " break; " +
            " case 'center': " +
            " boxElement['align-content'] = 'center'; " +
            (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT ?
            " boxElement['justify-content'] = 'center'; " : "") +
            " break; " +
            " case 'after': " +
            " boxElement['align-content'] = 'flex-end'; " +
            (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT ?
            " boxElement['justify-content'] = 'flex-end'; " : "") +
            " break; " +
            " } " +
            " break; " +
            " case 'tts:extent': " +
            " case 'extent': " +
            " var extentString=box.attributes[idxAttr].value; " +
            " var extentSplit=extentString.split(' '); " +
            " if(extentSplit.length == 2) { " +
            " boxElement['width'] = subtitleTtmlConvertLengthX(extentSplit[0]); " +
            " boxElement['height'] = subtitleTtmlConvertLengthY(extentSplit[1]); " +
            " } " +
            " if((extentSplit.length == 1) && (extentSplit[0] == 'auto')) { " +
            " boxElement['width'] = '100%'; " +
            " boxElement['height'] = '100%'; " +
            " } " +
            " break; " +
            " case 'tts:fontfamily': " +
            " case 'fontfamily': " +
            " switch(box.attributes[idxAttr].value.toLowerCase()) { " +
            " case 'monospace': " +
            " boxElement['font-family'] = 'monospace'; " +
            " break; " +
            " case 'sansserif': " +
            " case 'proportionalsansserif': " +
            " boxElement['font-family'] = 'sans-serif'; " +
            " break; " +
            " case 'serif': " +
            " case 'proportionalserif': " +
            " boxElement['font-family'] = 'serif'; " +
            " break; " +
            " case 'monospacesansserif': " +
            " boxElement['font-family'] = 'monospace,sans-serif'; " +
            " break; " +
            " case 'monospaceserif': " +
            " boxElement['font-family'] = 'monospace,serif'; " +
            " break; " +
            " case 'default': " +
            " boxElement['font-family'] = 'initial'; " +
            " break; " +
            " default: " +
            " boxElement['font-family'] = box.attributes[idxAttr].value; " +
            " break; " +
            " } " +
            " break; " +
            " case 'tts:fontsize': " +
            " case 'fontsize': " +
            " var fontSizeString = box.attributes[idxAttr].value; " +
            " var fontSizeSplit = fontSizeString.split(' '); " +
            " boxElement['font-size'] = subtitleTtmlConvertLengthY(fontSizeSplit[0]); " +
            " break; " +
            " case 'tts:fontstyle': " +
            " case 'fontstyle': " +
            " boxElement['font-style'] = box.attributes[idxAttr].value; " +
            " break; " +
            " case 'tts:fontweight': " +
            " case 'fontweight': " +
            " boxElement['font-weight'] = box.attributes[idxAttr].value; " +
            " break; " +
            " case 'tts:lineheight': " +
            " case 'lineheight': " +
            " boxElement['line-height'] = subtitleTtmlConvertLengthY(box.attributes[idxAttr].value); " +
            " break; " +
            " case 'tts:opacity': " +
            " case 'opacity': " +
            " boxElement['opacity'] = box.attributes[idxAttr].value; " +
            " break; " +
            " case 'tts:origin': " +
            " case 'origin': " +
            " var originString=box.attributes[idxAttr].value; " +
            " var originSplit=originString.split(' '); " +
            " if(originSplit.length == 2) { " +
            " boxElement['left'] = subtitleTtmlConvertLengthX(originSplit[0]); " +
            " boxElement['top'] = subtitleTtmlConvertLengthY(originSplit[1]); " +
            " } " +
            " if(originSplit.length == 1 && originSplit[0]=='auto') { " +
            " boxElement['left'] = '0%'; " +
            " boxElement['top'] = '0%'; " +
            " } " +
            " break; " +
            " case 'tts:overflow': " +
            " case 'overflow': " +
            " boxElement['overflow'] = box.attributes[idxAttr].value; " +
            " break; " +
            " case 'tts:padding': " +
            " case 'padding': " +
            " var paddingString = box.attributes[idxAttr].value; " +
            " var paddingSplit = paddingString.split(' '); " +
            " if (paddingSplit.length == 1) { " +
            " boxElement['padding'] = subtitleTtmlConvertLengthY(paddingSplit[0])+' '" +
            " + subtitleTtmlConvertLengthX(paddingSplit[0])+' '" +
            " + subtitleTtmlConvertLengthY(paddingSplit[0])+' '" +
            " + subtitleTtmlConvertLengthX(paddingSplit[0]); " +
            " } else if (paddingSplit.length == 2) { " +
            " boxElement['padding'] = subtitleTtmlConvertLengthY(paddingSplit[0])+' '" +
            " + subtitleTtmlConvertLengthX(paddingSplit[1])+' '" +
            " + subtitleTtmlConvertLengthY(paddingSplit[0])+' '" +
            " + subtitleTtmlConvertLengthX(paddingSplit[1]); " +
            " } else if (paddingSplit.length == 3) { " +
            " boxElement['padding'] = subtitleTtmlConvertLengthY(paddingSplit[0])+' '" +
            " + subtitleTtmlConvertLengthX(paddingSplit[1])+' '" +
            " + subtitleTtmlConvertLengthY(paddingSplit[2])+' '" +
            " + subtitleTtmlConvertLengthX(paddingSplit[1]); " +
            " } else if (paddingSplit.length == 4) { " +
            " boxElement['padding'] = subtitleTtmlConvertLengthY(paddingSplit[0])+' '" +
            " + subtitleTtmlConvertLengthX(paddingSplit[1])+' '" +
            " + subtitleTtmlConvertLengthY(paddingSplit[2])+' '" +
            " + subtitleTtmlConvertLengthX(paddingSplit[3]); " +
            " } " +
            " break; " +
            " case 'tts:showbackground': " +
            " case 'showbackground': " +
            " boxElement['show-background'] = box.attributes[idxAttr].value; " +
            " break; " +
            " case 'tts:textalign': " +
            " case 'textalign': " +
            " switch(box.attributes[idxAttr].value.toLowerCase()) { " +
            " case 'left': " +
            " case 'start': " +
            (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT ?
            " boxElement['align-items'] = 'flex-start'; " :
            " boxElement['justify-content'] = 'flex-start'; ") +
            " boxElement['text-align'] = '-webkit-left'; " +
            " break; " +
            " case 'center': " +
            (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT ?
            " boxElement['align-items'] = 'center'; " :
            " boxElement['justify-content'] = 'center'; ") +
            " boxElement['text-align'] = '-webkit-center'; " +
            " break; " +
            " case 'right': " +
            " case 'end': " +
            (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT ?
            " boxElement['align-items'] = 'flex-end'; " :
            " boxElement['justify-content'] = 'flex-end'; ") +
            " boxElement['text-align'] = '-webkit-right'; " +
            " break; " +
            " } " +
            " break; " +
            " case 'tts:textdecoration': " +
            " case 'textdecoration': " +
            " var decorationList = box.attributes[idxAttr].value.toLowerCase().split(' '); " +
            " for (var idxDecoration in decorationList) { " +
            " switch(decorationList[idxDecoration]) { " +
            " case 'linethrough': " +
            " decorationList[idxDecoration] = 'line-through'; " +
            " break; " +
            " case 'overline': " +
            " decorationList[idxDecoration] = 'overline'; " +
            " break; " +
            " case 'underline': " +
            " decorationList[idxDecoration] = 'underline'; " +
            " break; " +
            " case 'nounderline': " +
            " case 'nolinethrough': " +
            " case 'nooverline': " +
            " decorationList[idxDecoration] = 'skip'; " +
            " break; " +
            " } " +
            " } " +
            " var decorationListString = ''; " +
            " for (var idxDecoration in decorationList) { " +
            " if(decorationList[idxDecoration] != 'skip') { " +
            " decorationListString += decorationList[idxDecoration] + ' '; " +
            " } " +
            " } " +
            " boxElement['text-decoration'] = decorationListString; " +
            " break; " +
            " case 'tts:textoutline': " +
            " case 'textoutline': " +
            " var outlineList = box.attributes[idxAttr].value.toLowerCase().split(' '); " +
            " if ((outlineList.length == 1) && (outlineList[0] != 'none')) { " +
            " var thickness = subtitleTtmlConvertLengthInPx(outlineList[0]); " +
            " boxElement['text-shadow'] = thickness+' '+thickness+' 0 ,'+ " +
            " '-'+thickness+' '+thickness+' 0 ,'+ " +
            " thickness+' -'+thickness+' 0 ,'+ " +
            " '-'+thickness+' -'+thickness+' 0 '; " +
            " } " +
            " if (outlineList.length == 2) { " +
            " var stringTest = outlineList[0]; " +
            " if ( (stringTest.indexOf('#') != -1)" +
            " || (stringTest.indexOf('rgb') != -1)" +
            " || (stringTest.indexOf('transparent') != -1)" +
            " || (stringTest.indexOf('black') != -1)" +
            " || (stringTest.indexOf('silver') != -1)" +
            " || (stringTest.indexOf('gray') != -1)" +
            " || (stringTest.indexOf('white') != -1)" +
            " || (stringTest.indexOf('maroon') != -1)" +
            " || (stringTest.indexOf('red') != -1)" +
            " || (stringTest.indexOf('purple') != -1)" +
            " || (stringTest.indexOf('fuchsia') != -1)" +
            " || (stringTest.indexOf('magenta') != -1)" +
            " || (stringTest.indexOf('green') != -1)" +
            " || (stringTest.indexOf('lime') != -1)" +
            " || (stringTest.indexOf('olive') != -1)" +
            " || (stringTest.indexOf('yellow') != -1)" +
            " || (stringTest.indexOf('navy') != -1)" +
            " || (stringTest.indexOf('blue') != -1)" +
            " || (stringTest.indexOf('teal') != -1)" +
            " || (stringTest.indexOf('aqua') != -1)" +
            " || (stringTest.indexOf('cyan') != -1) ) { " +
            " var color = outlineList[0]; " +
            " var thickness = subtitleTtmlConvertLengthInPx(outlineList[1]); " +
            " boxElement['text-shadow'] = color+' '+thickness+' '+thickness+' ,'+ " +
            " color+' -'+thickness+' '+thickness+' ,'+ " +
            " color+' '+thickness+' -'+thickness+' ,'+ " +
            " color+' -'+thickness+' -'+thickness; " +
            " } else { " +
            " var thickness = subtitleTtmlConvertLengthInPx(outlineList[0]); " +
            " var blur = subtitleTtmlConvertLengthInPx(outlineList[1]); " +
            " boxElement['text-shadow'] = thickness+' '+thickness+' '+blur+' ,'+ " +
            " ' -'+thickness+' '+thickness+' '+blur+' ,'+ " +
            " thickness+' -'+thickness+' '+blur+' ,'+ " +
            " ' -'+thickness+' -'+thickness+' '+blur; " +
            " } " +
            " } " +
            " if (outlineList.length == 3) { " +
            " var color = outlineList[0]; " +
            " var thickness = subtitleTtmlConvertLengthY(outlineList[1]); " +
            " var blur = subtitleTtmlConvertLengthY(outlineList[2]); " +
            " boxElement['text-shadow'] = color+' '+thickness+' '+thickness+' '+blur+' ,'+ " +
            " color+' -'+thickness+' '+thickness+' '+blur+' ,'+ " +
            " color+' '+thickness+' -'+thickness+' '+blur+' ,'+ " +
            " color+' -'+thickness+' -'+thickness+' '+blur; " +
            " } " +
            " break; " +
            " case 'tts:unicodebidi': " +
            " case 'unicodebidi': " +
            " switch(box.attributes[idxAttr].value.toLowerCase()) { " +
            " case 'embed': " +
            " boxElement['unicode-bidi'] = 'embed'; " +
            " break; " +
            " case 'normal': " +
            " boxElement['unicode-bidi'] = 'normal'; " +
            " break; " +
            " case 'bidioverride': " +
            " boxElement['unicode-bidi'] = 'bidi-override'; " +
            " break; " +
            " } " +
            " break; " +
            " case 'tts:visibility': " +
            " case 'visibility': " +
            " boxElement['visibility'] = box.attributes[idxAttr].value; " +
            " break; " +
            " case 'tts:wrapoption': " +
            " case 'wrapoption': " +
            " if(box.attributes[idxAttr].value.toLowerCase() == 'wrap') { " +
            " boxElement['white-space'] = 'normal'; " +
            " } " +
            " if(box.attributes[idxAttr].value.toLowerCase() == 'nowrap') { " +
            " boxElement['white-space'] = 'nowrap'; " +
            " } " +
            " break; " +
            " case 'tts:writingmode': " +
            " case 'writingmode': " +
            " switch(box.attributes[idxAttr].value.toLowerCase()){ " +
            " case 'tb': " +
            " case 'tbrl': " +
            " boxElement['-webkit-writing-mode'] = 'vertical-rl'; " +
            " boxElement['-webkit-text-orientation'] = 'upright'; " +
            " break; " +
            " case 'tblr': " +
            " boxElement['-webkit-writing-mode'] = 'vertical-lr'; " +
            " boxElement['-webkit-text-orientation'] = 'upright'; " +
            " break; " +
            " case 'rl': " +
            " case 'rltb': " +
            " boxElement['direction'] = 'rtl'; " +
            " boxElement['unicode-bidi'] = 'bidi-override'; " +
            " break; " +
            " } " +
            " break; " +
            " case 'tts:zindex': " +
            " case 'zindex': " +
            " if(box.attributes[idxAttr].value == 'auto'){" +
            " boxElement['z-index'] = 'initial';" +
            " } else {" +
            " boxElement['z-index'] = box.attributes[idxAttr].value;" +
            " }" +
            " break; " +
            " } " +
            " } " +
            " return boxElement; " +
            " } " +
            " function subtitleTtmlAppendStyle(styles,styleName,style) { " +
            " var styleElements = styles[styleName]; " +
            " if(undefined != styleElements) { " +
            " if (styleElements.style != undefined) { " +
            " subtitleTtmlAppendStyle(styles,styleElements.style,style); " +
            " } " +
            " for (var idxStyle in styleElements) { " +
            " if(idxStyle != 'style') { " +
            " var localStyleValue = styleElements[idxStyle]; " +
            " style[idxStyle]=localStyleValue; " +
            " } " +
            " } " +
            " } " +
            " } " +
            " function subtitleTtmlStyleComputing(ttmlInputBuffer) { " +
            " var returnedStyles = {}; " +
            " var computedStyleRegion = {}; " +
            " var computedStyleBody = {}; " +
            " var computedStyleDiv = {}; " +
            " var computedStyleP = {}; " +
            " var computedStyleStringRegion = ''; " +
            " var computedStyleStringBody = ''; " +
            " var computedStyleStringDiv = ''; " +
            " var computedStyleStringP = ''; " +
            " var regions = []; " +
            " var stylesRegion = []; " +
            " var finalRegionId = undefined; " +
            " var finalStyleId = undefined; " +
            " var regionSuffixAdded = false; " +
            " var parser = document.createElement('div'); " +
            " var processedTtmlInputBuffer = ttmlInputBuffer.replace(/<style /g,'<sqp_style '); " +
            " parser.innerHTML = processedTtmlInputBuffer; " +
            " var ttmlStylings = parser.getElementsByTagName('ttml_styling'); " +
            " returnedStyles.regionId = 'anonymous'; " +
            " if( (ttmlStylings != undefined) && (1 == ttmlStylings.length)) { " +
            " if( (ttmlStylings[0].attributes != undefined) && (0 != ttmlStylings[0].attributes.length)) { " +
            " var idRegion = ttmlStylings[0].getAttribute('regionId'); " +
            " if (idRegion != undefined && idRegion != '') { " +
            " finalRegionId = idRegion; " +
            " returnedStyles.regionId = finalRegionId; " +
            " } " +
            " } " +
            " var ttmlStylesBody = parser.getElementsByTagName('styles_body'); " +
            " var ttmlStylesDiv = parser.getElementsByTagName('styles_div'); " +
            " var ttmlStylesP = parser.getElementsByTagName('styles_p'); " +
            " var ttmlLayoutBuffer = ''; " +
            " var ttmlStylingBuffer = ''; " +
            " if (parser.getElementsByTagName('layout')[0] != undefined) { " +
            " ttmlLayoutBuffer = parser.getElementsByTagName('layout')[0].innerHTML; " +
            " } " +
            " if (parser.getElementsByTagName('styling')[0] != undefined) { " +
            " ttmlStylingBuffer = parser.getElementsByTagName('styling')[0].innerHTML; " +
            " } " +
            " if ( 0 != ttmlLayoutBuffer.length ) { " +
            " var parser = document.createElement('div'); " +
            " parser.innerHTML = ttmlLayoutBuffer; " +
            " var ttmlRegionList = parser.getElementsByTagName('region'); " +
            " if((undefined != ttmlRegionList) && (0 != ttmlRegionList.length)) { " +
            " for (var idxRegion=0; idxRegion < ttmlRegionList.length; idxRegion++) { " +
            " var ttmlRegion = ttmlRegionList[idxRegion]; " +
            " if( (ttmlRegion.attributes != undefined) && (0!= ttmlRegion.attributes.length ) ) { " +
            " var id = ttmlRegion.getAttribute('xml:id'); " +
            " if((id != null) && (id != '')) { " +
            " var regionElement = subtitleTtmParseStyleAttributes(ttmlRegion); " +
            " regions['region_'+id]=regionElement; " +
            " } " +
            " } " +
            " } " +
            " } " +
            " } " +
            " if ( 0 != ttmlStylingBuffer.length ) { " +
            " var parser = document.createElement('div'); " +
            " parser.innerHTML = ttmlStylingBuffer; " +
            " var ttmlStylingList = parser.getElementsByTagName('sqp_style'); " +
            " if((undefined != ttmlStylingList) && (0 != ttmlStylingList.length)) { " +
            " for (var idxStyle=0; idxStyle < ttmlStylingList.length; idxStyle++) { " +
            " var ttmlStyle = ttmlStylingList[idxStyle]; " +
            " if((ttmlStyle.attributes.length != undefined) && ( 0!= ttmlStyle.attributes.length )) { " +
            " var id = ttmlStyle.getAttribute('xml:id'); " +
            " if((id != null) && (id != '')) { " +
            " var styleElement = subtitleTtmParseStyleAttributes(ttmlStyle); " +
            " stylesRegion['style_'+id]=styleElement; " +
            " } " +
            " } " +
            " } " +
            " } " +
            " } " +
            " if(undefined != finalRegionId) { " +
            " var regionElements = regions[finalRegionId]; " +
            " if(undefined != regionElements.style) { " +
            " subtitleTtmlAppendStyle(stylesRegion,regionElements.style,computedStyleRegion); " +
            " } " +
            " for(var idxStyle in regionElements) { " +
            " if(idxStyle != 'style') { " +
            " var localStyleValue = regionElements[idxStyle]; " +
            " computedStyleRegion[idxStyle]=localStyleValue; " +
            " } " +
            " if((idxStyle == 'style') && (undefined == finalStyleId)) { " +
            " finalStyleId = regionElements[idxStyle]; " +
            " } " +
            " } " +
            " } " +
            " if(undefined != finalStyleId) { " +
            " subtitleTtmlAppendStyle(stylesRegion,finalStyleId,computedStyleRegion); " +
            " } " +
            " if ( 1 == ttmlStylesBody.length ) { " +
            " if( (ttmlStylesBody[0].attributes != undefined) && ( 0!= ttmlStylesBody[0].attributes.length )) { " +
            " var styleElement = subtitleTtmParseStyleAttributes(ttmlStylesBody[0]); " +
            " for(var idxStyle in styleElement) { " +
            " if(idxStyle != 'style') { " +
            " var localStyleValue = styleElement[idxStyle]; " +
            " computedStyleBody[idxStyle]=localStyleValue; " +
            " } " +
            " if((idxStyle == 'style') && (stylesRegion!=undefined)) { " +
            " this.subtitleTtmlAppendStyle(stylesRegion,styleElement[idxStyle],computedStyleBody); " +
            " } " +
            " } " +
            " } " +
            " for(var idxStyle in computedStyleBody) { " +
            " if (idxStyle == 'left' " +
            " || idxStyle == 'top' " +
            " || idxStyle == 'width' " +
            " || idxStyle == 'height' " +
            " || idxStyle == 'opacity' " +
            " || idxStyle == 'overflow' " +
            " || idxStyle == 'padding' " +
            " || idxStyle == 'justify-content' " +
            " || idxStyle == 'align-content' " +
            " || idxStyle == 'align-items' " +
            " || idxStyle == 'z-index' " +
            " || idxStyle == '-webkit-writing-mode' " +
            " || idxStyle == '-webkit-text-orientation') { " +
            " computedStyleRegion[idxStyle] = computedStyleBody[idxStyle]; " +
            " } else { " +
            " computedStyleStringBody += idxStyle+':'+computedStyleBody[idxStyle]+';'; " +
            " } " +
            " } " +
            " } " +
            " if ( 1 == ttmlStylesDiv.length ) { " +
            " if( (ttmlStylesDiv[0].attributes != undefined) && ( 0!= ttmlStylesDiv[0].attributes.length )) { " +
            " var styleElement = subtitleTtmParseStyleAttributes(ttmlStylesDiv[0]); " +
            " for(var idxStyle in styleElement) { " +
            " if(idxStyle != 'style') { " +
            " var localStyleValue = styleElement[idxStyle]; " +
            " computedStyleDiv[idxStyle]=localStyleValue; " +
            " } " +
            " if((idxStyle == 'style') && (stylesRegion!=undefined)) { " +
            " this.subtitleTtmlAppendStyle(stylesRegion,styleElement[idxStyle],computedStyleDiv); " +
            " } " +
            " } " +
            " } " +
            " for(var idxStyle in computedStyleDiv) { " +
            " if (idxStyle == 'left' " +
            " || idxStyle == 'top' " +
            " || idxStyle == 'width' " +
            " || idxStyle == 'height' " +
            " || idxStyle == 'opacity' " +
            " || idxStyle == 'overflow' " +
            " || idxStyle == 'padding' " +
            " || idxStyle == 'justify-content' " +
            " || idxStyle == 'align-content' " +
            " || idxStyle == 'align-items' " +
            " || idxStyle == 'z-index' " +
            " || idxStyle == '-webkit-writing-mode' " +
            " || idxStyle == '-webkit-text-orientation') { " +
            " computedStyleRegion[idxStyle] = computedStyleDiv[idxStyle]; " +
            " } else { " +
            " computedStyleStringDiv += idxStyle+':'+computedStyleDiv[idxStyle]+';'; " +
            " } " +
            " } " +
            " } " +
            " if( 1 == ttmlStylesP.length ) { " +
            " if( (ttmlStylesP[0].attributes != undefined) && (0!= ttmlStylesP[0].attributes.length )) { " +
            " var styleElement = subtitleTtmParseStyleAttributes(ttmlStylesP[0]); " +
            " for(var idxStyle in styleElement) { " +
            " if(idxStyle != 'style') { " +
            " var localStyleValue = styleElement[idxStyle]; " +
            " computedStyleP[idxStyle]=localStyleValue; " +
            " } " +
            " if((idxStyle == 'style') && (stylesRegion!=undefined)) { " +
            " this.subtitleTtmlAppendStyle(stylesRegion,styleElement[idxStyle],computedStyleP); " +
            " } " +
            " } " +
            " } " +
            " for(var idxStyle in computedStyleP) { " +
            " if (idxStyle == 'left' " +
            " || idxStyle == 'top' " +
            " || idxStyle == 'width' " +
            " || idxStyle == 'height' " +
            " || idxStyle == 'opacity' " +
            " || idxStyle == 'overflow' " +
            " || idxStyle == 'padding' " +
            " || idxStyle == 'justify-content' " +
            " || idxStyle == 'align-content' " +
            " || idxStyle == 'align-items' " +
            " || idxStyle == 'z-index' " +
            " || idxStyle == '-webkit-writing-mode' " +
            " || idxStyle == '-webkit-text-orientation') { " +
            " computedStyleRegion[idxStyle] = computedStyleP[idxStyle]; " +
            " } else { " +
            " computedStyleStringP += idxStyle+':'+computedStyleP[idxStyle]+';'; " +
            " } " +
            " } " +
            " } " +
            " for(var idxStyle in computedStyleRegion) { " +
            " computedStyleStringRegion += idxStyle+':'+computedStyleRegion[idxStyle]+';'; " +
            " } " +
            " returnedStyles.regionStyles = computedStyleStringRegion; " +
            " returnedStyles.bodyStyles = computedStyleStringBody; " +
            " returnedStyles.divStyles = computedStyleStringDiv; " +
            " returnedStyles.pStyles = computedStyleStringP; " +
            " returnedStyles.retrievedStyles = stylesRegion; " +
            " } " +
            " return returnedStyles; " +
            " } " +
            " function formatTextForHTMLDisplay(str,is_xhtml) { " +
            " var breakTag = (is_xhtml || typeof is_xhtml === 'undefined') ? '<br />' : '<br>'; " +
            " return (str + '').replace(/([^>\\r\\n]?)(\\r\\n|\\n\\r|\\r|\\n)/g, '$1' + breakTag + '$2'); " +
            " } " +
            " function newTtmlSubtitle(subId,subtitleText,ttmlStylingBuffer,classes) { " +
            " var subDiv = document.getElementById('sub-' + subId); " +
            " if (!subDiv) { " +
            " subDiv = document.createElement('div'); " +
            " } " +
            " subDiv.className = 'subdiv'; " +
            " subDiv.id = 'sub-' + subId; " +
            " var stylesToApply = subtitleTtmlStyleComputing(ttmlStylingBuffer); " +
            " var regionId = stylesToApply.regionId; " +
            " var regionDiv = document.getElementById('region-' + regionId); " +
            " if (!regionDiv) { " +
            " regionDiv = document.createElement('div'); " +
            " } " +
            " regionDiv.className = 'regiondiv'; " +
            " if(classes) { regionDiv.className += ' ' + classes; } " +
            " regionDiv.id = 'region-' + regionId; " +
            " regionDiv.style.cssText = stylesToApply.regionStyles; " +
            " subDiv.style.cssText = ''; " +
            " var processedSubtitleText = subtitleTtmlStyleProcessSpan(subtitleText,stylesToApply.retrievedStyles); " +
            " var theInnerHtml = '<div class=\"sqp-ttml-inner-body\" '; " +
            " if (stylesToApply.bodyStyles != '') { " +
            " theInnerHtml +='style=\"'+stylesToApply.bodyStyles+'\" '; " +
            " } " +
            " theInnerHtml += '><div class=\"sqp-ttml-inner-div\" '; " +
            " if (stylesToApply.divStyles != '') { " +
            " theInnerHtml +='style=\"'+stylesToApply.divStyles+'\" '; " +
            " } " +
            " theInnerHtml +='><div class=\"sqp-ttml-inner-p\" '; " +
            " if (stylesToApply.pStyles != '') { " +
            " theInnerHtml += 'style=\"'+stylesToApply.pStyles+'\" '; " +
            " } " +
            " theInnerHtml += '>'+processedSubtitleText+'</div></div></div>'; " +
            " subDiv.innerHTML = theInnerHtml; " +
            " document.getElementById('subtitles').style.fontSize = '6.66vh'; " +
            " var prevSubDiv = document.getElementById('sub-' + subId); " +
            " var container = document.getElementById('subtitles'); " +
            " if ((null == prevSubDiv) || (prevSubDiv.parentNode.id != regionDiv.id)) { " +
            " if (null != prevSubDiv) { " +
            " var regionNode = prevSubDiv.parentNode; " +
            " regionNode.removeChild(prevSubDiv); " +
            " if ((!regionNode.hasChildNodes()) && (regionNode != container)) { " +
            " regionNode.parentNode.removeChild(regionNode); " +
            " } " +
            " } " +
            " regionDiv.appendChild(subDiv); " +
            " container.appendChild(regionDiv); " +
            " } " +
            " setUIOnTop(); " +
            " } " +
            " function onAdBannerBegin(bannerId,mediaUri,mimeType,width,height,expandedWidth,expandedHeight,scalable,closable,maintainAspectRatio) { " +
            " var prevBannerDiv = document.getElementById('banner-' + bannerId); " +
            " var bannerDiv = prevBannerDiv; " +
            " if (!bannerDiv) { " +
            " bannerDiv = document.createElement('div'); " +
            " } " +
            " bannerDiv.className = 'sqp-banner-text'; " +
            " bannerDiv.id = 'banner-'+ bannerId; " +
            " bannerDiv.onclick = function() { " +
            " console.log('OnBanner click'); " +
            "}; " +
            " var subBannerDiv = document.createElement('div'); " +
            " var subBannerStyle = 'display:inline-block; position:relative;'; " +
            " var imgElement = ''; " +
            " var imgStyle = ''; " +
            " if (scalable) { " +
            " if (expandedWidth > width || expandedHeight > height) { " +
            " if (maintainAspectRatio) { " +
            " var finalWidth = width; " +
            " var finalHeight = height; " +
            " var ratio = width / height; " +
            " if(expandedWidth > width) { " +
            " finalWidth = expandedWidth; " +
            " finalHeight = finalWidth / ratio; " +
            " } else if (expandedHeight > height) { " +
            " finalHeight = expandedHeight; " +
            " finalWidth = expandedHeight * ratio; " +
            " } " +
            " subBannerStyle += 'width:'+finalWidth+'px; height:'+finalHeight+'px;'; " +
            " } else { " +
            " subBannerStyle += 'width:'+Math.max(width,expandedWidth)+'px;height:'+Math.max(height,expandedHeight)+'px;'; " +
            " } " +
            " } else { " +
            " subBannerStyle += 'width:100%; height:100%; '; " +
            " } " +
            " } else { " +
            " subBannerStyle += 'width:'+width+'px; height:'+height+'px;'; " +
            " } " +
            " subBannerDiv.style.cssText = subBannerStyle; " +
            " if(maintainAspectRatio) { " +
            " imgElement = '<img src=\"' + mediaUri + '\" style=\"width:100%;\"/>'; " +
            " } else { " +
            " imgElement = '<img src=\"' + mediaUri + '\" style=\"width:100%;height:100%;\"/>'; " +
            " } " +
            " subBannerDiv.innerHTML = imgElement; " +
            " if (closable && !closable) { " +
            " var closeDiv = document.createElement('div'); " +
            " closeDiv.className ='banner-close-btn'; " +
            " closeDiv.onclick = function() { " +
            " onAdBannerEnd(bannerId); " +
            "}; " +
            " subBannerDiv.appendChild(closeDiv); " +
            " } " +
            " bannerDiv.appendChild(subBannerDiv); " +
            " if (null == prevBannerDiv) { " +
            " document.getElementById('banners').appendChild(bannerDiv); " +
            " } " +
            " } " +
            " function onAdBannerEnd(adId) { " +
            " var prevBannerDiv = document.getElementById('banner-' + adId); " +
            " if (null != prevBannerDiv) { " +
            " var regionNode = prevBannerDiv.parentNode; " +
            " regionNode.removeChild(prevBannerDiv); " +
            " if ((!regionNode.hasChildNodes()) && (regionNode != document.getElementById('banners'))) { " +
            " regionNode.parentNode.removeChild(regionNode); " +
            " } " +
            " } " +
            " } " +
            " </script>" +
            " </head>" +
            " <body>" +
            " <div class='sqp-banner-rendering' id='banners'></div> " +
            " <div class='sqp-subtitle-rendering' id='subtitles'></div> " +
            " </body></html>";

        // Marks the page as not ready before the load starts, so setUiOnTop only stores its value
        // until onPageFinished flips this flag and sends the value again.
        this.pageLoaded = false;
        // With a null base URL and null history URL the page is loaded from the string alone; the
        // load is asynchronous, so the functions it defines are only usable once onPageFinished
        // has run.
        this.loadDataWithBaseURL(null, html, "text/html", null, null);
    }

    /**
     * Records the video size that the TTML converters use for pixel lengths and sends it to the
     * page. A 640px width with a 1280 maximum becomes 640 times 100 over 1280, that is 50vw, and a
     * 36px height with a 720 maximum becomes 5vh. The page keeps its current pair whenever either
     * value is 0. The size is sent at once and also replayed by onPageFinished, so calling this
     * before the page is loaded still takes effect afterwards.
     */
    public final void setMaxResolution(final int w, final int h)
    {
        // Kept in the field even when the page is not ready, because onPageFinished reads this
        // field to send the size again.
        this.maxVideoWidth = w;
        // Paired with the width; the page updates both or neither, so one zero here cancels the
        // whole update in the script.
        this.maxVideoHeight = h;
        // Both values are plain ints, so they are concatenated without quotes or escaping and
        // arrive in the script as numbers.
        this.loadUrl("javascript:setMaxResolutionForTTML(" + this.maxVideoWidth  + "," + this.maxVideoHeight + ")");
    }

    /**
     * Shows or updates a plain cue: the page reuses the div whose id is sub- plus subId, or
     * creates it and appends it to the subtitles container, replaces its inline CSS and markup,
     * adds the given classes, and then calls setUIOnTop with no argument. That call keeps the
     * stored UI position and clears the region transitions, so the new cue jumps straight into
     * place. cue.html is used directly, so it must not be null.
     */
    public final void addSubtitle(final int subId, final SubtitleRenderer.RenderedSubtitle cue)
	{
        // Each text argument is wrapped in single quotes, so backslashes are doubled first and
        // single quotes escaped next. Reversing the order would double the backslash added before
        // a quote, and that quote would then close the literal. The subId is an int and needs no
        // escaping, but it is still quoted, so the script sees a string such as '7'.
        this.loadUrl("javascript:newSubtitle('" + subId + "', '" + cue.html.replace("\\", "\\\\").replace("'", "\\'") + "', '" + jsArgument(cue.css) + "', '" + jsArgument(cue.className) + "')");
    }

	/**
	 * Shows a TTML cue, with style being a TTML styling fragment that the page parses. It reads
	 * the regionId attribute of a ttml_styling element, region entries under layout, and style
	 * entries under styling; style tags are renamed before parsing so they are not taken as CSS.
	 * Layout properties such as left, top, width, height, padding and z-index from the
	 * styles_body, styles_div and styles_p elements go to the region div. All other properties go
	 * to three nested wrapper divs around the cue text. Without a regionId the region is named
	 * anonymous. The style argument must not be null.
	 */
	public final void showTtmlSubtitle(final int subId, final SubtitleRenderer.RenderedSubtitle cue, final String style)
	{
		// Unlike the other two text arguments, the style buffer and cue markup are escaped inline
		// rather than through jsArgument, with the same order of backslash first, then quote.
		this.loadUrl("javascript:newTtmlSubtitle('" + subId+ "', '" +  cue.html.replace("\\", "\\\\").replace("'", "\\'") + "', '" + style.replace("\\", "\\\\").replace("'", "\\'") + "', '" + jsArgument(cue.className) + "')");
    }

	/**
	 * Any request to scroll is ignored, so the subtitle page always stays at its origin and cues
	 * placed at the bottom of the container stay where the layout puts them.
	 */
	@Override
	public final void scrollTo(final int x, final int y)
	{
	}

	/**
	 * Scroll animations are advanced from this hook, so leaving it empty stops fling or smooth
	 * scrolling from ever moving the page, together with the empty scrollTo above.
	 */
	@Override
	public final void computeScroll()
	{
	}

	public final void showWebVttSubtitle(final int subId, final SubtitleRenderer.RenderedSubtitle cue, final boolean snapToLine, final int line)
	{
		// The boolean and int are concatenated as text and quoted, so the script receives the
		// strings 'true' or 'false' and, for example, '50'; it compares snapToLine against the
		// string 'true' and parses line with parseInt.
		this.loadUrl("javascript:newWebVttSubtitle('" + subId + "', '" + cue.html.replace("\\", "\\\\").replace("'", "\\'") + "', '" + jsArgument(cue.css) + "', '" + jsArgument(cue.className) + "', '" + snapToLine + "', '" + line + "')");
	}

    /**
     * Escapes a value for use inside a single-quoted script literal. A null value is first turned
     * into the four-letter text null by String.valueOf, so it reaches the page as that word rather
     * than throwing. For cue classes this means a class named null is added to the div.
     */
    private static String jsArgument(final String value)
    {
        // Backslashes are doubled before quotes are escaped: it's becomes it\'s and a\b becomes
        // a\\b. If the quote were escaped first, its new backslash would then be doubled,
        // producing it\\'s, which ends the literal early.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * Replaces the contents of the page's injectedStyle element with this CSS text. Because
     * injectedStyle comes after the built-in stylesheet, its rules win over built-in ones of equal
     * specificity. A null style is sent as an empty string, which removes any CSS injected before.
     * The value is stored first so that onPageFinished sends it again after a load.
     */
    public final void injectStyle(final String style) {
        // Saved so the next onPageFinished can call this method again with the same text; the page
        // loses injected CSS whenever it is reloaded.
        this.customStyle = style;
        // The null check is needed here because jsArgument would otherwise send the word null as
        // the CSS text.
        this.loadUrl("javascript:injectCustomStyle('" + (style == null ? "" : jsArgument(style)) + "')");
    }

    /**
     * Raises or lowers the rendered cues to make room for player controls. The page adds or
     * removes the ui-up class, which gives the container 50px of bottom padding, and moves each
     * region up in proportion to its top: a region 300px down in a 600px container moves up 25px.
     * A region with top 0 and height 100 percent is not moved; the container's bottom margin is
     * set to its padding instead. The value is always stored, but it is only sent once the page is
     * loaded.
     */
    public final void setUiOnTop(final boolean onTop)
    {
        // Stored even before load so onPageFinished can send it; the page also keeps its own copy
        // and reuses it each time a new cue calls setUIOnTop without an argument.
        this.uiOnTop = onTop;

        // Before the page finishes there is no setUIOnTop function to call, so the value is only
        // stored and the replay in onPageFinished sends it later.
        if (true == this.pageLoaded)
        {
            // Passing an explicit true or false, rather than nothing, makes the script store the
            // new value and set 0.5 second transitions, so moves requested from here are animated
            // while moves caused by new cues are not.
            if (true == onTop) this.loadUrl("javascript:setUIOnTop(true)");
            else this.loadUrl("javascript:setUIOnTop(false)");
        }
    }

    /**
     * Never calls the base overscroll logic, so an overscroll does not change the scroll position
     * through onOverScrolled, and false reports that no clamping took place; with the empty scroll
     * hooks this keeps the page fixed.
     */
    @Override
    public final boolean overScrollBy(final int deltaX, final int deltaY, final int scrollX, final int scrollY, final int scrollRangeX, final int scrollRangeY, final int maxOverScrollX, final int maxOverScrollY, final boolean isTouchEvent)
    {
    	// Returning false without calling super means over-scroll edge effects and clamping are
    	// never started for this view.
    	return false;
    }

    /**
     * The base WebView touch handling is never called, so the page gets no touches from this view;
     * the false result means the event is not consumed here and goes on to the parent's handling.
     */
    @Override
    public final boolean onTouchEvent(final MotionEvent event)
    {
		// Reporting the touch as unhandled lets the views behind or around the overlay handle taps
		// and swipes instead.
		return false;
    }

    /**
     * Last CSS text given to injectStyle, sent again on each page finish; null means nothing has
     * been injected, and it is sent as an empty style.
     */
    public String customStyle = null;
	/**
	 * Last width given to setMaxResolution; it starts at 0, which the page ignores, so TTML pixel
	 * lengths use the page's 1280 default until a non-zero pair arrives.
	 */
	public int maxVideoWidth = 0;
	/**
	 * Last height given to setMaxResolution; a value of 0 here blocks the width as well, because
	 * the page only accepts both values together.
	 */
	public int maxVideoHeight = 0;
    /**
     * Last requested UI position, replayed on page finish; it defaults to false, which leaves the
     * container without the ui-up padding.
     */
    public boolean uiOnTop = false;
    /**
     * True only between onPageFinished and the next reset in the constructor; setUiOnTop checks it
     * to decide whether the page script can be called yet.
     */
    public boolean pageLoaded = false;
	/**
	 * Read only in onPageFinished, where it must be true together with a non-null pendingUrl; it
	 * is cleared there after the load is requested so the URL is loaded once.
	 */
	public boolean pendingLoad = false;
    /**
     * Target URL that onPageFinished opens when pendingLoad is set; it is not cleared after use,
     * so only the flag stops it from being loaded again.
     */
    public String pendingUrl = null;
}
