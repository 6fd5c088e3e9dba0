// Stand-in for the AnGuo xsdk (kuaiyong): what a payment is for.
package com.anguotech.xsdk.bean;

public class AGPayInfos {
    private String _proDes;
    private String _orderId;
    private int _proAmount;
    private String _proId;
    private int _exchangeRate;
    private String _proName;
    private int _proPrice;
    private String _uid;
    private String _gameMoneyName;
    private String _userServer;
    private AGRolerInfo gameRolerInfo;

    public void set_proDes(String _proDes) {
        this._proDes = _proDes;
    }

    public void set_orderId(String _orderId) {
        this._orderId = _orderId;
    }

    public void set_proAmount(int _proAmount) {
        this._proAmount = _proAmount;
    }

    public void set_proId(String _proId) {
        this._proId = _proId;
    }

    public void set_exchangeRate(int _exchangeRate) {
        this._exchangeRate = _exchangeRate;
    }

    public void set_proName(String _proName) {
        this._proName = _proName;
    }

    public void set_proPrice(int _proPrice) {
        this._proPrice = _proPrice;
    }

    public void set_uid(String _uid) {
        this._uid = _uid;
    }

    public void set_gameMoneyName(String _gameMoneyName) {
        this._gameMoneyName = _gameMoneyName;
    }

    public void set_userServer(String _userServer) {
        this._userServer = _userServer;
    }

    public void setGameRolerInfo(AGRolerInfo gameRolerInfo) {
        this.gameRolerInfo = gameRolerInfo;
    }
}
