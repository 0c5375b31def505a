/*
 * Collects the server endpoint URLs as string constants, each built by appending a
 * controller/action path to one of two base strings. Most use the private HTTPS_HOST, which
 * already ends in "/index.php/Api/", so their suffixes have no leading slash. The image-upload
 * entry instead appends a full "/index.php/Api/..." path to the public HTTP_HOST and reaches the
 * same prefix. Every field is static final with a constant initializer, so the compiler folds each
 * concatenation and inlines the result into referencing classes; changing a host means recompiling
 * those callers too, not just this class.
 */
package com.soldetro.mahua.user;

/**
 * 请求接口
 */
public class ApiService {
    private static final String HTTPS_HOST = "https://service.example/index.php/Api/";
    public static final String HTTP_HOST = "https://service.example";

    /***  1  判断手机号是否注册   **/
    public static final String IS_PHONE_REGISTER_API = HTTPS_HOST + "Register/istelregister";

    /**   2 登录  **/
    public static final String LOGIN_API = HTTPS_HOST + "user/getUserLogin";

    /**   3 获取验证码  **/
    public static final String GET_CODE_API = HTTPS_HOST + "Register/getCode";

    /**   4 注册   **/
    public static final String REGISTER_API = HTTPS_HOST + "Register/register";

    /**   5 登陆后个人信息  **/
    public static final String USER_EDIT_API = HTTPS_HOST + "user/getUserEdit";

    /**   6 绑定手机号 wx  **/
    public static final String BIND_PHONE_API = HTTPS_HOST + "Register/bangding";

    /**   7 重置密码  password ****/
    public static final String RESET_PASSWORD_API = HTTPS_HOST + "Register/forget";

    /**   8 微信注册  **/
    public static final String WX_REGISTER_API = HTTPS_HOST + "Register/WXregister";

    /**   9 绑定微信登录  **/
    public static final String WX_BINDING_API = HTTPS_HOST + "Register/bangdingWx";

    /**   10 获取个人信息   **/
    public static final String GET_USER_INFO_API = HTTPS_HOST + "user/getUserInfo";

    /**   11 获取公众号信息   **/
    public static final String AGENT_TEL_API = HTTPS_HOST + "User/agentTel";

    /**   12 信息反馈  **/
    public static final String FEEDBACK_API = HTTPS_HOST + "user/feedBack";

    /**   13 获取车辆信息 **/
    public static final String GET_USER_CAR_API = HTTPS_HOST + "user/getUserCar";

    /**   14 获取汽车库信息 **/
    public static final String GET_CAR_CLASS_API = HTTPS_HOST + "user/getCarClass";

    /**   15 添加车辆  ***/
    public static final String ADD_USER_CAR_API = HTTPS_HOST + "user/addUserCar";

    /**   16 修改车辆  ***/
    public static final String EDIT_USER_CAR_API = HTTPS_HOST + "user/editUserCar";

    /**   17 删除车辆  **/
    public static final String DEL_USER_CAR_API = HTTPS_HOST + "user/delUserCar";

    /**   18 设置默认车俩  **/
    public static final String SET_DEFAULT_CAR_API = HTTPS_HOST + "user/is_default";

    /**   19 获取地址列表  **/
    public static final String ADDRESS_LIST_API = HTTPS_HOST + "user/addressList";

    /**   20 删除地址列表  **/
    public static final String DEL_ADDRESS_API = HTTPS_HOST + "user/delAddress";

    /**   21 获取默认地址  **/
    public static final String GET_DEFAULT_ADDRESS_API = HTTPS_HOST + "user/getDefaultAddress";

    /**   22 添加地址  **/
    public static final String ADD_ADRESS_API = HTTPS_HOST + "user/addAdress";

    /**   23 编辑地址  **/
    public static final String EDIT_ADDRESS_API = HTTPS_HOST + "user/editAddress";

    /**   24 微信支付  **/
    public static final String WX_PAY_API = HTTPS_HOST + "Wechat/WxConfig";

    /**   25 扭蛋机 开门    *******/
    public static final String FIRE_LAD_API = HTTPS_HOST + "user/fireLad";

    /**   26 扭蛋机 接收    *****/
    public static final String RECEIVE_API = HTTPS_HOST + "user/receive";

    /**   27 扭蛋机 转赠    ******/
    public static final String GIVE_CARD_API = HTTPS_HOST + "user/give";

    /**   28 扭蛋机 接收     *****/
    public static final String GET_RECEIVE_API = HTTPS_HOST + "user/getReceive";

    /**   29 扭蛋机 获取频道 **/
    public static final String GET_USER_LADDIE_API = HTTPS_HOST + "user/getUserLaddie";

    /**   30 扭蛋机 获取频道 **/
    public static final String GET_CITY_USER_LADDIE_API = HTTPS_HOST + "user/getCityUserLaddie";

    /**   31 扭蛋机 切换频道     ****/
    public static final String SWITCH_LADDIE_API = HTTPS_HOST + "user/switchLaddie";

    /**   32 更新最近一次登陆的时间与地点  **/
    public static final String UPDATE_POSITION_API = HTTPS_HOST + "user/updatePosition";

    /**   33 上传图片  **/
    public static final String UPLOAD_IMAGE_API = HTTP_HOST + "/index.php/Api/user/uploadImage";

    /**   34 获取附近的经销商     *****/
    public static final String RANGE_LADDIE_LIST_API = HTTPS_HOST + "user/rangeLaddieList";

    /**   35 经销商列表     *****/
    public static final String GET_LADDIE_LIST_API = HTTPS_HOST + "user/getAgentLadList";

    /**   36 获取经销商资料     *****/
    public static final String GET_LADDIE_INFO_API = HTTPS_HOST + "user/getLadInfo";

    /**   37 申请经销   **/
    public static final String GET_APPLY_LADLIST_API = HTTPS_HOST + "user/getApplyLadList";

    /**   38 商品加入购物车  **/
    public static final String GET_GOODS_CART_API = HTTPS_HOST + "goods/getGoodsCart";

    /**   39 增加数量 切换商家    ***/
    public static final String GET_GOODS_CART_LIST_API = HTTPS_HOST + "goods/getAnGoodsCartList";

    /**   40 获取商家货物 并且把商品存放到购物车   ****/
    public static final String GET_GOODS_LIST_API = HTTPS_HOST + "goods/getGoodsCarGoods";

    /**   41 获取轮播    ***/
    public static final String GET_ROTATION_LIST_API = HTTPS_HOST + "goods/RotationList";

    /**   42 获取二级菜单   **/
    public static final String GET_SUBCOITEM_API = HTTPS_HOST + "goods/getSubcoItem";

    /**   43 获取二级菜单下的商品    ***/
    public static final String GET_SUBCO_INFO_API = HTTPS_HOST + "goods/getItemInfo";

    /**   44 获取订单列表    *****/
    public static final String GET_ORDER_LIST_API = HTTPS_HOST + "order/orderList";

    /**   45 获取订单信息    ****/
    public static final String GET_ORDER_INFO_API = HTTPS_HOST + "order/orderInfo";

    /**   46 获取我的代言商品    ****/
    public static final String  SEE_POSITION_API = HTTPS_HOST + "user/seeposition";

    /**   47 接收信息   ****/
    public static final String  RECEIPT_API = HTTPS_HOST + "order/Receipt";

    /**   48 申请坊代言  ****/
    public static final String  HIERARCHY_API= HTTPS_HOST + "user/hierarchy";

    /**   49 修改批价 ***/
    public static final String SET_ORDER_FREIGHT_API = HTTPS_HOST + "Order/SetOrderFreight";

    /**   50 获取支付配置 ***/
    public static final String SET_ORDER_PAY_API = HTTPS_HOST + "Order/SetOrderEidatePay";

    /**   51 查看信息   ****/
    public static final String  GET_NEWS_NOTICE_API= HTTPS_HOST + "user/getNewsNotice";

    /**   52 查看已读   ****/
    public static final String  CHANGE_NEWS_STATUS_API= HTTPS_HOST + "user/changeNewsStatus";

    /**   53 账户余额   ****/
    public static final String  BALANCE_API= HTTPS_HOST + "user/balance";

    /**   54 查看记录   ****/
    public static final String  RECORD_LIST_API= HTTPS_HOST + "user/recordList";

    /**   55 查看光环   ****/
    public static final String  MEMBER_CARD_API= HTTPS_HOST + "user/memberCard";

    /**   56 余额支付 ***/
    public static final String BALANCE_PAY_GOODS_API = HTTPS_HOST + "Wechat/SetYueShangpinMoney";

    /**   57 查看佣金   ****/
    public static final String  GET_COMMISSION_API= HTTPS_HOST + "user/getXCCommission";

    /**   58 提现   ****/
    public static final String  TX_API= HTTPS_HOST + "user/tixian";

    /**   59 关注记录   ****/
    public static final String  FOLLOW_LIST_API= HTTPS_HOST + "user/followList";

    /**   60 好评率   ****/
    public static final String  COMMENT_LIST_API= HTTPS_HOST + "user/commentList";

    /**   61 查看订单差价   ****/
    public static final String  CAN_BE_RECEIVED_API= HTTPS_HOST + "user/CanBerReceived";

    /**   62 运费查询   ****/
    public static final String  YF_API= HTTPS_HOST + "goods/yunfei";

    /**   63 商品查询   ****/
    public static final String  GET_ITEM_API= HTTPS_HOST + "goods/getItem";

    /**   64 商品内边查询   ****/
    public static final String  GET_ITEM_CART_API= HTTPS_HOST + "goods/getItemCart";

    /**   65 商品下商品查询   ****/
    public static final String  SEARCH_WHERE_API= HTTPS_HOST + "Goods/getGoodsCarGoods";

    /**   66 提现账户   ****/
    public static final String  BALANCE_WX_API= HTTPS_HOST + "user/usertx";

    /**   67 检测版本   ****/
    public static final String  CHECK_VERSION_API= HTTPS_HOST + "user/appversion";

    /**   68 校验优惠券   ***/
    public static final String  GET_COUPON_LIST_API= HTTPS_HOST + "goods/getCouponList";

    /**   69 商品订单列表    ***/
    public static final String  GET_GOODS_ORDER_API= HTTPS_HOST + "goods/getGoodsOrder";

    /**   70 退换货    ***/
    public static final String  RETURN_GOODS_API= HTTPS_HOST + "order/returnGoods";

    /**   71 删除购物车    ***/
    public static final String  REMOVE_GOODS_CART_API= HTTPS_HOST + "goods/getGoodsCartDel";

    /**   72 余额支付    ***/
    public static final String  BALANCE_PAY_WASH_API= HTTPS_HOST + "Wechat/SetYueXicheMoney";

    /**   73 微信支付洗车    ***/
    public static final String  WX_PAY_WASH_API= HTTPS_HOST + "Wechat/WxpayWash";

    /**   74 获取洗车服务    *****/
    public static final String  GET_WASH_SERVICE_API= HTTPS_HOST + "goods/getAreaItem ";

    /**   75 预约洗车 提交    **/
    public static final String  APPOINTMENT_CAR_WASH_API= HTTPS_HOST + "wash/appointmentCarWash";

    /**   76 获取洗车信息   **/
    public static final String GET_WASH_INFO_API = HTTPS_HOST + "order/washInfo";

    /**   77 修改洗车状态     ******/
    public static final String  CHANGE_WASH_STATE_API= HTTPS_HOST + "wash/changeWashState";

    /**   78 商家代下单     ******/
    public static final String  ASSIGN_BROTHER_API= HTTPS_HOST + "order/assignBrother";

    /**   79 订单数据统计     ******/
    public static final String  ORDER_STATISTICS_API= HTTPS_HOST + "order/Statistics";

    /**   80 洗车订单列表     ******/
    public static final String  GET_CAR_WASH_ORDER_API= HTTPS_HOST + "order/getCarWasherOrder";

    /**   81 切换字段     ********/
    public static final String  GET_CHANGE_STATUS_API= HTTPS_HOST + "user/getChangeStatus";

    /**   82 洗车小哥申请     ******/
    public static final String  APPLY_FOR_CAR_WASH_API= HTTPS_HOST + "user/carWasher";

    /**   83 获取钻石订单列表     *******/
    public static final String  DIAMOND_ORDER_API= HTTPS_HOST + "wash/diamondOrder";

    /**   84 获取评论列表     *******/
    public static final String  WASH_COMMENT_API= HTTPS_HOST + "order/Washcomment";

    /**   85 代理商订单列表 ****/
    public static final String  GET_AGENT_ORDER_LIST_API= HTTPS_HOST + "order/getAgentOrderList";

    /**   86 获取优惠券列表     ******/
    public static final String  LOOK_COUPON_API= HTTPS_HOST + "agent_activity/SeeYourse";

    /**   87 领取优惠券列表     ******/
    public static final String  OBTAIN_ACTIVITY_API= HTTPS_HOST + "agent_activity/ObtainActivity";

    /**   88 设置优惠券列表     ******/
    public static final String  RECEIVE_ACTIVITY_API= HTTPS_HOST + "agent_activity/ReceiveActivity";

    /**   89 查看优惠券     ******/
    public static final String  SEE_ACTIVITY_INFO_API= HTTPS_HOST + "agent_activity/SeeActivityInfo";

    /**   90 返回优惠券列表     ******/
    public static final String  SEE_ACTIVITY_LIST_API= HTTPS_HOST + "agent_activity/SeeActivity";

    /**   91 设置优惠券列表     ******/
    public static final String  SET_ACTIVITY_API= HTTPS_HOST + "agent_activity/SetActivity";

}
