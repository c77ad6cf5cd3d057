/*
 * Holds the request paths the app sends to its server, one public string constant per operation,
 * spread over the goods, stocks, customer, deal, user, dict, shop and debug modules. Each path is
 * relative: it starts with a slash, carries no scheme or host, and has the form
 * /wap_mgr/<module>.<Controller>/<method>. Every constant except ZB_HQRKLXLB, ZB_HQSSXZ and HY_DL
 * ends with an empty sessionid query parameter, so whatever is concatenated onto it becomes that
 * parameter's value. DDGL_XJDD alone sits under /wap instead of /wap_mgr.
 */
package com.talnoro.wuye.common;

/**
 * Contains only compile-time String constants and no instance state, so javac copies each value
 * into every class that reads it; after editing a path, every using class must be recompiled or it
 * keeps the old text. For example, appending a session id "abc" to HY_TCDL yields
 * "/wap_mgr/user.Login/login_out?sessionid=abc", while appending it to HY_DL yields
 * "/wap_mgr/user.Login/loginabc", because that path has no parameter to receive it. KHGL_HQKHFZLB
 * and GLDSPGL_HQKHFZLB hold identical strings, so editing one leaves the other unchanged.
 */
public class GlHttp {


    /**
     * 获取首页统计数据
     */
    public static final String JYBB_HQTJSJ = "/wap_mgr/statistics.StatisticsMgr/getSaleTotal?sessionid=";
    /**
     * 查询商品列表
     */
    public static final String SPGL_CXSPLB = "/wap_mgr/goods.GoodsMgr/queryGoods?sessionid=";
    /***
     * 查询商品入库记录
     */
    public static final String KCGL_SPRKJL = "/wap_mgr/stocks.StocksMgr/queryRkFlow?sessionid=";
    /**
     * Uses the same stocks.StocksMgr controller as the record query above, calling queryCkFlow in
     * place of queryRkFlow; the two share the sessionid suffix and differ only in the method
     * segment.
     */
    public static final String KCGL_SPCKJL = "/wap_mgr/stocks.StocksMgr/queryCkFlow?sessionid=";
    /***
     * 库存新增入库
     */
    public static final String KCGL_XJRK = "/wap_mgr/stocks.StocksMgr/rk?sessionid=";
    /***
     * 查询商品详情
     */
    public static final String SPGL_HQSPXQ = "/wap_mgr/goods.GoodsMgr/getGoodsDetail?sessionid=";
    /**
     * Calls getCustVipdef on goods.GoodsMgr, whereas KHGL_HQKHFZLB and GLDSPGL_HQKHFZLB call the
     * same method name on customer.CustomerMgr, so these are distinct server paths despite the
     * shared HQKHFZLB suffix.
     */
    public static final String SPGL_HQKHFZLB = "/wap_mgr/goods.GoodsMgr/getCustVipdef?sessionid=";
    /***
     * 删除商品
     */
    public static final String SCSP = "/wap_mgr/goods.GoodsMgr/delGoods?sessionid=";
    /**
     * 编辑商品
     */
    public static final String SPGL_BJSP = "/wap_mgr/goods.GoodsMgr/editGoods?sessionid=";
    /***
     * 新增商品
     */
    public static final String SPGL_XJSP = "/wap_mgr/goods.GoodsMgr/addGoods?sessionid=";
    /***
     * 获取系统商品分类列表
     */
    public static final String ZB_HQSPFLLB = "/wap_mgr/dict.GcatMgr/listGcat?sessionid=";
    /***
     * 新增商品分类
     */
    public static final String ZB_XJFL = "/wap_mgr/dict.GcatMgr/addGcat?sessionid=";
    /**
     * 修改商品分类排序
     */
    public static final String ZB_FLPX = "/wap_mgr/dict.GcatMgr/modSorts?sessionid=";
    /**
     * 修改商品分类信息
     */
    public static final String ZB_BJFL = "/wap_mgr/dict.GcatMgr/editGcat?sessionid=";
    /**
     * 删除商品分类
     */
    public static final String ZB_SCFL = "/wap_mgr/dict.GcatMgr/delGcat?sessionid=";
    /**
     * 获取区域分组
     */
    public static final String KHGL_HQQYSJ = "/wap_mgr/customer.CustomerMgr/queryAreaGrp?sessionid=";
    /**
     * 获取系统计量单位列表
     */
    public static final String ZB_HQDWLB = "/wap_mgr/dict.UnitMgr/listUnit?sessionid=";
    /**
     * 解除登录
     */
    public static final String HY_TCDL = "/wap_mgr/user.Login/login_out?sessionid=";
    /**
     * 判断是否登录
     */
    public static final String HY_PDSFDL = "/wap_mgr/user.Login/is_login?sessionid=";
    /**
     * 获取登录信息
     */
    public static final String HY_HQHYXX = "/wap_mgr/user.SalesmanMgr/getLoginInfo?sessionid=";
    /**
     * 获取个人权限菜单
     */
    public static final String HY_HQQXCD = "/wap_mgr/user.SalesmanMgr/getAuthMenus?sessionid=";
    /**
     * 获取指点业务员列表
     */
    public static final String HY_HQYGYWYLB = "/wap_mgr/user.SalesmanMgr/listCustSales?sessionid=";
    /**
     * 获取支付方式列表
     */
    public static final String HY_HQZFFSLB = "/wap_mgr/dict.PubDict/listPayType?sessionid=";
    /***
     * 新增规格值
     */
    public static final String ZB_XJGGZ = "/wap_mgr/dict.SpecMgr/addSpecval?sessionid=";
    /***
     * 新增规格名称
     */
    public static final String ZB_XJGGMC = "/wap_mgr/dict.SpecMgr/addSpecdef?sessionid=";
    /***
     * 添加商品品牌
     */
    public static final String ZB_XJPP = "/wap_mgr/dict.BrandMgr/addBrand?sessionid=";
    /**
     * 新增计量单位
     */
    public static final String ZB_XJDW = "/wap_mgr/dict.UnitMgr/addUnit?sessionid=";
    /**
     * 修改计量单位
     */
    public static final String ZB_BJDW = "/wap_mgr/dict.UnitMgr/editUnit?sessionid=";
    /**
     * 删除计量单位
     */
    public static final String ZB_SCDW = "/wap_mgr/dict.UnitMgr/delUnit?sessionid=";
    /**
     * 修改规格值
     */
    public static final String ZB_BJGGZ = "/wap_mgr/dict.SpecMgr/editSpecval?sessionid=";
    /**
     * 删除规格值
     */
    public static final String ZB_SCGGZ = "/wap_mgr/dict.SpecMgr/delSpecval?sessionid=";
    /**
     * 修改规格名称
     */
    public static final String ZB_BJGGMC = "/wap_mgr/dict.SpecMgr/editSpecdef?sessionid=";
    /**
     * 删除规格名称
     */
    public static final String ZB_SCGGMC = "/wap_mgr/dict.SpecMgr/delSpecdef?sessionid=";
    /***
     * 获取品牌字母汇总
     */
    public static final String ZB_HQPPLB_SZM = "/wap_mgr/dict.BrandMgr/getBrandGroup?sessionid=";
    /***
     * 获取品牌列表
     */
    public static final String ZB_HQPPLB = "/wap_mgr/dict.BrandMgr/listBrand?sessionid=";
    /***
     * 编辑品牌
     */
    public static final String ZB_BJPP = "/wap_mgr/dict.BrandMgr/editBrand?sessionid=";
    /***
     * 删除品牌
     */
    public static final String ZB_SCPP = "/wap_mgr/dict.BrandMgr/delBrand?sessionid=";
    /**
     * 修改品牌排序
     */
    public static final String ZB_XGPPPX = "/wap_mgr/dict.BrandMgr/modBrandSorts?sessionid=";
    /***
     * 获取系统规格名称列表
     */
    public static final String ZB_HQGGMCLB = "/wap_mgr/dict.SpecMgr/listCustSpec?sessionid=";
    /**
     * 修改密码
     */
    public static final String HY_XGDLMM = "/wap_mgr/user.SalesmanMgr/editSalesManPwd?sessionid=";
    /***
     * 添加一键反馈
     */
    public static final String YJFK_XJYJFK = "/wap_mgr/debug.DebugMgr/addDebug?sessionid=";
    /***
     * 获取系统商品状态
     */
    public static final String ZB_HQSPZTLB = "/wap_mgr/dict.PubDict/listGoodsStates?sessionid=";

    /***
     * 获取系统商品标签列表
     */
    public static final String ZB_HQSPBQLB = "/wap_mgr/dict.PubDict/listMark?sessionid=";
    /***
     * 获取入库类型列表
     */
    public static final String ZB_HQRKLXLB = "/wap_mgr/dict.PubDict/listRkdType";
    /***
     * 获取省市县地区
     */
    public static final String ZB_HQSSXZ = "/wap_mgr/dict.PubDict/listArea";
    /***
     * 登录
     */
    public static final String HY_DL = "/wap_mgr/user.Login/login";
    /***
     * 获取客户规格值列表
     */
    public static final String ZB_HQGGZLB = "/wap_mgr/dict.SpecMgr/listCustSpecVal?sessionid=";
    /***
     * 修改公司信息
     */
    public static final String HY_XGGSXX = "/wap_mgr/user.SalesmanMgr/editCominfo?sessionid=";
    /***
     * 获取客户分组列表
     */
    public static final String KHGL_HQKHFZLB = "/wap_mgr/customer.CustomerMgr/getCustVipdef?sessionid=";
    /**
     * 修改客户信息
     */
    public static final String KHGL_BJKH = "/wap_mgr/customer.CustomerMgr/editCustomer?sessionid=";
    /**
     * 查询客户列表
     */
    public static final String KHGL_CXKHFYSJ = "/wap_mgr/customer.CustomerMgr/queryCustomer?sessionid=";
    /***
     * 获取系统客户类型列表
     */
    public static final String ZB_HQKHFLLB = "/wap_mgr/dict.PubDict/listCustType?sessionid=";
    /****
     * 查询订单列表
     *
     */
    public static final String DDGL_CXDDFYSJ = "/wap_mgr/deal.DealMgr/queryDeals?sessionid=";
    /***
     * 获取订单详情
     */
    public static final String DDGL_HQDDXQ = "/wap_mgr/deal.DealMgr/getDealInfo?sessionid=";
    /***
     * 取消订单
     */
    public static final String DDGL_QXDD = "/wap_mgr/deal.DealMgr/cancelDeal?sessionid=";
    /**
     * 确认订单
     */
    public static final String DDGL_SHDD = "/wap_mgr/deal.DealMgr/confirmDeals?sessionid=";
    /***
     * 编辑订单
     */
    public static final String DDGL_BJDD = "/wap_mgr/deal.DealMgr/save_edit?sessionid=";
    /***
     * 确认出库
     */
    public static final String DDGL_QRCK = "/wap_mgr/deal.DealMgr/saleOut?sessionid=";
    /***
     * 确认订单付款
     */
    public static final String DDGL_DDFK = "/wap_mgr/deal.DealMgr/pay?sessionid=";
    /***
     * 获取退货单列表
     */
    public static final String THDGL_HQTHDFYSJ = "/wap_mgr/deal.RetorderMgr/queryRetorder?sessionid=";
    /***
     * 获取退货单详情
     */
    public static final String THDGL_HQTHDXQ = "/wap_mgr/deal.RetorderMgr/getRetGoods?sessionid=";
    /***
     * 确认退货单
     */
    public static final String THDGL_QRTHD = "/wap_mgr/deal.RetorderMgr/confirm?sessionid=";
    /***
     * 获取系统配送方式
     */
    public static final String ZB_HQPSFSLB = "/wap_mgr/dict.PubDict/listCsgWay?sessionid=";
    /***
     * 确认退货
     */
    public static final String THDGL_TH = "/wap_mgr/deal.RetorderMgr/retGoods?sessionid=";
    /***
     * 获取区域分组
     */
    public static final String HQQYFZFYSJ = "/wap_mgr/user.CustAreaGroupMgr/queryAreaGroup?sessionid=";
    /***
     * 取消退货
     */
    public static final String THDGL_QXTHD = "/wap_mgr/deal.RetorderMgr/cancel?sessionid=";
    /***
     * 修改退货单
     */
    public static final String THDGL_XGTHD = "/wap_mgr/deal.RetorderMgr/modPrice?sessionid=";
    /***
     * 新建或编辑区域分组
     */
    public static final String XJBJQYFZ = "/wap_mgr/user.CustAreaGroupMgr/saveAreaGroup?sessionid=";
    /***
     * 删除区域分组
     */
    public static final String SCQYFZ = "/wap_mgr/user.CustAreaGroupMgr/delAreaGroup?sessionid=";

    /***
     * 获取下单规则
     */
    public static final String HQXDGZ = "/wap_mgr/goods.GoodsMgr/getDealRuleSet?sessionid=";
    /***
     * 获取客户分组列表
     */
    public static final String GLDSPGL_HQKHFZLB = "/wap_mgr/customer.CustomerMgr/getCustVipdef?sessionid=";
    /***
     * 平调单列表
     */
    public static final String PDLB = "/wap_mgr/stocks.PddMgr/queryPdd?sessionid=";

    /**
     * 调货单列表
     */
    public static final String CXDBDFYSJ = "/wap_mgr/stocks.DhdMgr/queryDhd?sessionid=";
    /**
     * 获取调货单详情
     */
    public static final String CXDBDXQ = "/wap_mgr/stocks.DhdMgr/getDhdDetail?sessionid=";
    /**
     * 操作订货单
     */
    public static final String CZDBD = "/wap_mgr/stocks.DhdMgr/operDhd?sessionid=";
    /**
     * 新建订货单
     */
    public static final String XJDBD = "/wap_mgr/stocks.DhdMgr/addDhd?sessionid=";
    /**
     * 新建客户
     */
    public static final String KHGL_XJKH = "/wap_mgr/customer.CustomerMgr/addCustomer?sessionid=";

    /**
     * 查询门店列表
     */
    public static final String CXMDFYSJ = "/wap_mgr/stocks.StoreMgr/queryStore?sessionid=";
    /**
     * 确认平调单
     */
    public static final String QRPDD = "/wap_mgr/stocks.PddMgr/confirm?sessionid=";
    /**
     * 新建平调单
     */
    public static final String XJBJPDD = "/wap_mgr/stocks.PddMgr/savePdd?sessionid=";
    /**
     * 获取平调单详情
     */
    public static final String GETPDDXQ = "/wap_mgr/stocks.PddMgr/getPddInfo?sessionid=";
    /**
     * 删除订货单
     */
    public static final String SCDBD = "/wap_mgr/stocks.DhdMgr/del?sessionid=";
    /**
     * 查询其他门店商品库存
     */
    public static final String CXQTMDSPKC = "/wap_mgr/goods.GoodsMgr/getOtherShopSkuStocks?sessionid=";
    /**
     * 删除客户
     */
    public static final String SCKH = "/wap_mgr/customer.CustomerMgr/delCustomer?sessionid=";
    /**
     * 修改客户分组
     */
    public static final String BJKHFZ = "/wap_mgr/customer.CustomerMgr/editVipdef?sessionid=";
    /**
     * 添加客户分组
     */
    public static final String KHGL_TJKHFZ = "/wap_mgr/customer.CustomerMgr/addVipdef?sessionid=";
    /***
     * 获取客户详情
     */
    public static final String KHGL_HQKHXQ = "/wap_mgr/customer.CustomerMgr/getCustomerInfo?sessionid=";
    /***
     * 获取系统行业类型
     */
    public static final String HQSYKHLX = "/wap_mgr/dict.IndustryMgr/getIndustryList?sessionid=";
    /***
     * 新增行业类型
     */
    public static final String XJKHLX = "/wap_mgr/dict.IndustryMgr/addIndustry?sessionid=";
    /***
     * 删除系统行业
     */
    public static final String SCKHLX = "/wap_mgr/dict.IndustryMgr/delCustIndustry?sessionid=";
    /***
     * 修改行业类型
     */
    public static final String BJKHLX = "/wap_mgr/dict.IndustryMgr/modIndustry?sessionid=";
    /***
     * 新建售货单
     */
    public static final String DDGL_XJLSDD = "/wap_mgr/deal.DealMgr/addMsDeal?sessionid=";
    /**
     * 获取适用条件
     */
    public static final String SYTJLB = "/wap_mgr/shop.ShopskuSlotMgr/query?sessionid=";
    /***
     * 删除适用条件
     */
    public static final String SCSYTJ = "/wap_mgr/shop.ShopskuSlotMgr/del?sessionid=";
    /***
     * 添加适用商品
     */
    public static final String TJSPDSY = "/wap_mgr/shop.ShopskuSlotMgr/add?sessionid=";
    /***
     * 店员确认售货单
     */
    public static final String SHLSDD = "/wap_mgr/deal.DealMgr/confirmMsDeals?sessionid=";
    /***
     * 新建订单
     */
    public static final String DDGL_XJDD = "/wap/deal.DealMgr/createDeal?sessionid=";

}
