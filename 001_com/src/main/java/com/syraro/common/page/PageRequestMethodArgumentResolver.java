/*
 * Spring MVC argument resolver that builds a PageRequest for controller parameters of exactly that
 * type. It reads one request parameter, named by pageInfo, that holds a JSON array of name/value
 * objects. From it, it derives page number, page size, search text and a single sort clause. When
 * a SortColumnBuilder is set, that builder replaces the sort clause using the raw parameter map,
 * and any parse error is swallowed so that defaults are returned.
 */
package com.syraro.common.page;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mellelin.platform.page.PageRequest;

import java.util.Map;
import java.util.regex.Pattern;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

public class PageRequestMethodArgumentResolver implements HandlerMethodArgumentResolver {

    private static final Pattern SORT_COLUMN_PATTERN = Pattern.compile("[A-Za-z_][A-Za-z0-9_.]*");

    private String pageNumberArgName;

    private String pageSizeArgName;

    private String pageInfo;

    private String sortColumnsName;

    private SortColumnBuilder sortColumnBuilder;

    public SortColumnBuilder getSortColumnBuilder() {
        return sortColumnBuilder;
    }

    public void setSortColumnBuilder(SortColumnBuilder sortColumnBuilder) {
        this.sortColumnBuilder = sortColumnBuilder;
    }

    public String getPageNumberArgName() {
        return pageNumberArgName;
    }

    public void setPageNumberArgName(String pageNumberArgName) {
        this.pageNumberArgName = pageNumberArgName;
    }

    public String getPageSizeArgName() {
        return pageSizeArgName;
    }

    public void setPageSizeArgName(String pageSizeArgName) {
        this.pageSizeArgName = pageSizeArgName;
    }

    public String getSortColumnsName() {
        return sortColumnsName;
    }

    public void setSortColumnsName(String sortColumnsName) {
        this.sortColumnsName = sortColumnsName;
    }

    public String getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(String pageInfo) {
        this.pageInfo = pageInfo;
    }

    @Override
    public boolean supportsParameter(MethodParameter parameter) {
        // Matches only parameters declared exactly as PageRequest; subclasses are not resolved
        // here.
        return parameter.getParameterType().equals(PageRequest.class);
    }

    @Override
    public Object resolveArgument(
            MethodParameter parameter,
            ModelAndViewContainer mavContainer, NativeWebRequest webRequest,
            WebDataBinderFactory binderFactory) throws Exception {

        Map<String, String[]> parms = webRequest.getParameterMap();
        PageRequest pageRequest = new PageRequest();
        //分页参数相关
        int pageNum = 0;
        int pageSize = 0;
        String sortColumns = null;

        String pageInfoR = null;
        //模糊搜索关键字
        String sSearch = null;
        String sEcho = null;
        int iDisplayStart = 0;
        int iDisplayLength = 0;
        String sortColIndex = "";
        String sortColName = "";
        String sortOrder = "";
        try {
            // When the parameter is absent, parms.get returns null and the NullPointerException is
            // swallowed by the empty catch below.
            pageInfoR = parms.get(pageInfo)[0];
            //将前端传回的json数组转成JSONArray
            JSONArray jsonarray = JSONArray.parseArray(pageInfoR);
            // Each element is read as {"name": ..., "value": ...}; a later entry with the same
            // name overwrites an earlier one.
            for (int i = 0; i < jsonarray.size(); i++) {
                JSONObject obj = (JSONObject) jsonarray.get(i);
                //后端分页echo ajax传回sEcho
                if (obj.get("name").equals("sEcho")) sEcho = obj.get("value").toString();
                //获取当前页第几条数据开始
                if (obj.get("name").equals("iDisplayStart")) iDisplayStart = obj.getIntValue("value");
                //获取每页多少数据
                if (obj.get("name").equals("iDisplayLength")) iDisplayLength = obj.getIntValue("value");
                //模糊搜索关键字
                if ("sSearch".equals(obj.get("name"))) sSearch = obj.get("value").toString();
                //排序的列
                if ("iSortCol_0".equals(obj.get("name"))) sortColIndex = obj.get("value").toString();
                //排序方向
                if ("sSortDir_0".equals(obj.get("name"))) sortOrder = obj.get("value").toString();
            }
            //传递过来的参数，计算当前是第几页
            pageNum = (iDisplayStart + iDisplayLength) / iDisplayLength;
            // pageNum above is 1-based: iDisplayStart 20 and iDisplayLength 10 give (20+10)/10 =
            // 3. A zero length throws ArithmeticException, which the catch swallows, so page
            // number and size both stay 0.
            pageSize = iDisplayLength;
            //组装排序参数
            if (sortColIndex.length() > 0) {
                // The sorted column arrives only as an index, so a second pass looks up its name;
                // for example, iSortCol_0 of "2" takes the value of mDataProp_2.
                for (int i = 0; i < jsonarray.size(); i++) {
                    JSONObject obj = (JSONObject) jsonarray.get(i);
                    if (("mDataProp_" + sortColIndex).equals(obj.get("name"))) {
                        sortColName = obj.get("value").toString();
                    }
                }
            }
            // The column must match the identifier pattern (letters, digits, underscores and dots,
            // not starting with a digit) and the direction must be asc or desc in any case. Only
            // then are they joined, as in "name desc"; otherwise sortColumns stays null.
            if (sortColName.length() > 0 && sortOrder.length() > 0
                    && SORT_COLUMN_PATTERN.matcher(sortColName).matches()
                    && ("asc".equalsIgnoreCase(sortOrder) || "desc".equalsIgnoreCase(sortOrder))) {
                sortColumns = sortColName + " " + sortOrder;
            }
            coverStringArrayToString(parms.get(sortColumnsName));
        } catch (Exception e) {
        }

        // A configured builder always overrides the sort from pageInfo, even with an empty string,
        // which LigeruiPageSortColumnBuilder returns when sortname or sortorder is absent.
        if (sortColumnBuilder != null) {
            sortColumns = sortColumnBuilder.buildSortColumn(parms);
        }

        pageRequest.setPageNumber(pageNum);
        pageRequest.setPageSize(pageSize);
        pageRequest.setSortColumns(sortColumns);
        pageRequest.setsSearch(sSearch);

        return pageRequest;
    }

    /**
     * Appends every value followed by a comma, so {"a","b"} gives "a,b,"; a null array throws
     * NullPointerException.
     */
    private String coverStringArrayToString(String[] stringArray) {
        StringBuffer result = new StringBuffer();
        for (String str : stringArray) {
            result.append(str).append(",");
        }

        return result.toString();
    }
}
