/*
 * Drives a search screen for photo specs. It has an input box, a history of opened specs stored in
 * Hawk under the key "list", hot tags fetched from the server, and a result list filled by keyword
 * requests. Text edits flow from the watcher methods into searchSpecs, which asks HttpFactory for
 * results and keeps the returned search id. Tapping a result, hot tag or history entry opens
 * SpecInfoUI with an Nresult as the "spec_info" extra; result and hot-tag taps first pass through
 * hawkAdd. Every request's disposable goes into one CompositeDisposable that is cleared in
 * onDestroy.
 */
package us.cymezo.voteridphoto.ui.nui

import android.content.Intent
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.orhanobut.hawk.Hawk

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

import talneno.common.Utility

import kotlinx.android.synthetic.main.nui_activity_search.*

import us.cymezo.voteridphoto.R
import us.cymezo.voteridphoto.adapter.NSearchHistoryAdapter
import us.cymezo.voteridphoto.adapter.NSearchResultAdapter
import us.cymezo.voteridphoto.adapter.NSearchTagAdapter
import us.cymezo.voteridphoto.adapter.SpaceItemDecoration
import us.cymezo.voteridphoto.adapter.base.RecyclerViewItemClickListener
import us.cymezo.voteridphoto.base.NUIBaseActivity
import us.cymezo.voteridphoto.http.HttpFactory
import us.cymezo.voteridphoto.model.bean.Nresult
import us.cymezo.voteridphoto.model.bean.SearchResultList
import us.cymezo.voteridphoto.model.bean.SearchTagResult
import us.cymezo.voteridphoto.view.SearchEditText

/**
 * Acts as its own TextWatcher and as the OnForkClickListener of search_edit_text.
 */
class SearchUI : NUIBaseActivity(), TextWatcher, SearchEditText.OnForkClickListener {
    private var historyAdapter: NSearchHistoryAdapter? = null
    private var resultAdapter: NSearchResultAdapter? = null
    private var hotAdapter: NSearchTagAdapter? = null
    /**
     * Cache of the stored history; hawkAdd and getHistoryTag overwrite it with whatever Hawk
     * returns, which may be null.
     */
    private var historyList: ArrayList<Nresult>? = ArrayList()
    /**
     * Collects every request started here so onDestroy can dispose them together.
     */
    private var mCompositeDisposable = CompositeDisposable()
    /**
     * Language code read once when the activity is created; compared with "de" and "fr" to pick
     * the hot-tag and search endpoints.
     */
    var yy = Utility.getCurrentLanguage()
    /**
     * Search id from the latest result response, starting at 0; a result tapped before any
     * response arrives reports 0.
     */
    var id: Int=0

    override fun getViewId() = R.layout.nui_activity_search


    override fun initUI() {

        // History and hot tags wrap as flex rows with spacing; search results use a plain vertical
        // list with dividers.
        val layoutManagerHis = FlexboxLayoutManager(this)
        layoutManagerHis.flexDirection = FlexDirection.ROW_REVERSE
        layoutManagerHis.justifyContent = JustifyContent.FLEX_END
        recycler_history.layoutManager = layoutManagerHis
        recycler_history.addItemDecoration(SpaceItemDecoration(20))

        val layoutManagerOther = FlexboxLayoutManager(this)
        layoutManagerOther.flexDirection = FlexDirection.ROW_REVERSE
        layoutManagerOther.justifyContent = JustifyContent.FLEX_END
        recycler_other.layoutManager = layoutManagerOther
        recycler_other.addItemDecoration(SpaceItemDecoration(20))


        val layoutManagerSearch = LinearLayoutManager(this)
        layoutManagerSearch.orientation = LinearLayoutManager.VERTICAL
        recycler_search.layoutManager = layoutManagerSearch
        recycler_search.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))

    }

    override fun initEvent() {
        //输入框获取焦点
        search_edit_text.requestFocus()
        // Cancel hides the keyboard, then goes back through onBackPressed, which also plays the
        // fade transition.
        tv_search_cancel.setOnClickListener {
            hideSoftKeyPad()
            onBackPressed()
        }

        //历史标签
        search_edit_text.setOnSearchClickListener(object : SearchEditText.OnSearchClickListener {
            override fun onSearchClick(view: View) {
                getHistoryTag()
            }

        })

        // Text callbacks come back to this activity: each edit toggles the tag and result panels
        // and starts a search.
        search_edit_text.setOnForkClickListener(this)
        search_edit_text.addTextChangedListener(this)

        // The adapters are created before the initial loads below, so getHistoryTag and getHotTag
        // have targets to fill.
        historyAdapter = NSearchHistoryAdapter(this)
        hotAdapter = NSearchTagAdapter(this)
        resultAdapter = NSearchResultAdapter(this)



        recycler_history.adapter = historyAdapter
        recycler_other.adapter = hotAdapter
        recycler_search.adapter = resultAdapter
        getHistoryTag()
        getHotTag()

        resultAdapter?.setOnItemClickListener(object : RecyclerViewItemClickListener {
            override fun <T> onRecyclerItemClick(view: View, value: T) {
                if (value is SearchResultList) {
                    // Reports the chosen spec name with the id of the search that produced it;
                    // both handlers are empty, so the outcome is ignored.
                    mCompositeDisposable.add(HttpFactory.setSearchKey(value.spec_name,id.toString(),Consumer {

                    },Consumer {

                    }))
                    // Copies the result's fields into an Nresult with the remaining strings empty,
                    // so all three lists hand SpecInfoUI the same type.
                    val nresult = Nresult(value.background_color, "", "", value.size_mm, value.size_px, "", "", "", value.spec_id, value.spec_name, value.is_inch)
                    hawkAdd(nresult)
                    val intent = Intent(this@SearchUI, SpecInfoUI::class.java)
                    intent.putExtra("spec_info", nresult)
                    startActivity(intent)
                }
            }

        })
        historyAdapter?.setOnItemClickListener(object : RecyclerViewItemClickListener {
            override fun <T> onRecyclerItemClick(view: View, value: T) {
                // History entries already are Nresult, so they open directly without touching the
                // stored list.
                if (value is Nresult) {
                    val intent = Intent(this@SearchUI, SpecInfoUI::class.java)
                    intent.putExtra("spec_info", value)
                    startActivity(intent)
                }
            }
        })

        hotAdapter?.setOnItemClickListener(object : RecyclerViewItemClickListener {
            override fun <T> onRecyclerItemClick(view: View, value: T) {
                if (value is SearchTagResult) {
                    val nresult = Nresult(value.background_color, "", "", value.size_mm, value.size_px, "", "", "", value.spec_id, value.spec_name, value.is_inch)
                    hawkAdd(nresult)
                    val intent = Intent(this@SearchUI, SpecInfoUI::class.java)
                    intent.putExtra("spec_info", nresult)
                    startActivity(intent)
                }
            }

        })
        // Deletes the stored history and hides its section; the adapter keeps its rows until
        // hawkAdd sets new data, and that next hawkAdd starts from an empty list.
        btn_clear.setOnClickListener {
            Hawk.delete("list")
            his_con.visibility = View.GONE
            recycler_history.visibility = View.GONE
        }

    }

    /**
     * Reloads the list from Hawk on each call instead of using historyList, so a clear done by
     * btn_clear is seen.
     */
    fun hawkAdd(value:Nresult){
        historyList = Hawk.get("list")
        if (historyList == null) {
            historyList = ArrayList()
            his_con.visibility = View.GONE
            recycler_history.visibility = View.GONE
        } else {
            his_con.visibility = View.VISIBLE
            recycler_history.visibility = View.VISIBLE
        }
        // Only index 10 is removed: a stored list of 11 drops its last entry before the new one is
        // inserted, so it is saved with 11 again.
        if (historyList!!.size > 10)
            historyList?.removeAt(10)
        // The return inside forEach exits hawkAdd itself, so a spec whose name is already stored
        // is not moved to the front or saved again, and the adapter is not refreshed.
        historyList!!.filter { it.spec_name == value.spec_name }
                    .forEach { return }
        historyList?.add(0, value)
        // After the add the size is at least 1, so this block runs on every path that reaches it.
        if (historyList!!.size > 0) {
            Hawk.put("list", historyList)
            his_con.visibility = View.VISIBLE
            recycler_history.visibility = View.VISIBLE
        }
        historyAdapter!!.setData(historyList)
    }
    fun getHistoryTag() {
        // Shows the history section only when a stored list exists; otherwise its visibility stays
        // as the layout or btn_clear left it.
        if (Hawk.contains("list")){
            historyList = Hawk.get("list")
            if (historyList!=null) {
                historyAdapter?.setData(historyList)
                his_con.visibility = View.VISIBLE
                recycler_history.visibility = View.VISIBLE
            }
        }

    }

    fun getHotTag() {
        // language stays empty unless the code is "de" or "fr".
        var language=""
        if (yy == "de")
            language="german"
        else if (yy =="fr")
            language="france"
        else
            mCompositeDisposable.add(
                    HttpFactory.getNuiHotTag_null(Consumer {
                        // Only a 200 response replaces the tags; failures reach the empty error
                        // consumer and are dropped.
                        if (it.code == 200)
                            hotAdapter?.setData(it.result)
                    }, Consumer {}))
        // For German and French only this request runs. Any other non-empty language runs both
        // requests with language empty, and whichever answers last fills the tags.
        if (yy !="")
            mCompositeDisposable.add(
                    HttpFactory.getNuiHotTag(language, Consumer {
                        if (it.code == 200)
                            hotAdapter?.setData(it.result)
                    }, Consumer {}))
    }

    /**
     * Runs after every edit, so each keystroke can start its own request.
     */
    private fun searchSpecs(keyWord: String) {
        val length = keyWord.length
        if (length <= 0) {
            return
        }

        // Trims characters at or below space from both ends. Flag 0 moves start forward to the
        // first non-blank, and flag 1 moves end back to the last one. For "  ab " start stops at 2
        // and end falls from 4 to 3, giving "ab"; for "   " start passes end and the result is
        // empty.
        var trimmedKeyWord = ""
        var start = 0
        var end = length - 1
        var flag = 0
        do {
            val tempStart = if (flag == 0) start else end
            val isBlankChar = keyWord[tempStart] <= ' '
            if (flag == 0) {
                if (!isBlankChar) {
                    flag = 1
                } else {
                    start++
                }
            } else {
                if (!isBlankChar) {
                    break
                }
                end--
            }
        } while (start <= end)
        trimmedKeyWord = keyWord.substring(start, end + 1)
        // The trimmed text only decides whether to search; the request below sends keyWord with
        // its surrounding blanks.
        if (0 == trimmedKeyWord.length)
            return
        // search_by_keyword is the path for every language code other than "de" and "fr".
        var searchPath = "search_by_keyword"

        if (yy == "de")
            searchPath = "german_search"
        else if (yy == "fr")
            searchPath = "france_search"
        mCompositeDisposable.add(HttpFactory.getSearchResult(searchPath, keyWord, Consumer {
            if (it !=null)
                if (it.result !=null) {
                    // Stores the search id before filling the list so a later result tap can
                    // report it; a null response or null result leaves both the id and the list
                    // unchanged.
                    id=it.search_id
                    resultAdapter?.setData(it.result)
                }

        }, Consumer {
            it.message
        }))
    }

    fun hideSoftKeyPad() {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(search_edit_text.windowToken, 0)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Empty text shows the tag panel (lin_tag); any text, even only spaces, shows the result panel
     * (lin_search).
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s.toString()=="") {
            lin_tag.visibility = View.VISIBLE
            lin_search.visibility = View.GONE
        } else {
            lin_tag.visibility = View.GONE
            lin_search.visibility = View.VISIBLE
        }
    }

    override fun afterTextChanged(s: Editable?) {
        searchSpecs(s.toString())
    }

    /**
     * Setting empty text also fires the watcher, which shows the tags again and makes searchSpecs
     * return early.
     */
    override fun onForkClick() {
        lin_tag.visibility = View.VISIBLE
        lin_search.visibility = View.GONE
        search_edit_text.setText("")
        hideSoftKeyPad()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        search_edit_text.clearFocus()
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }


    override fun onDestroy() {
        super.onDestroy()
        // clear disposes all pending requests, so their callbacks no longer run against this
        // activity's views.
        mCompositeDisposable.clear()
    }
}
