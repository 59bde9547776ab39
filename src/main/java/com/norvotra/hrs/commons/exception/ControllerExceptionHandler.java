/*
 * Turns request-validation failures into a Result with the VALIDATE_ERROR code and a readable
 * message, and unknown routes into a 404 with NOT_EXISTS. The class-level @ResponseBody makes each
 * returned Result the response body. Binding failures and @Valid body failures supply error
 * objects, while method constraint violations supply only a message string, so two wrapErrors
 * overloads build the text.
 */
package com.norvotra.hrs.commons.exception;

import com.norvotra.hrs.dto.Result;
import com.norvotra.hrs.enums.CodeMessageEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.validation.ConstraintViolationException;

import org.springframework.http.HttpStatus;
import org.springframework.util.CollectionUtils;
import org.springframework.validation.BindException;
import org.springframework.validation.FieldError;
import org.springframework.validation.ObjectError;
import org.springframework.web.bind.MethodArgumentNotValidException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.servlet.NoHandlerFoundException;

/**
 * 参数验证异常，统一返回Result<br>
 */
@ControllerAdvice
@ResponseBody
public class ControllerExceptionHandler {

	@ExceptionHandler(value = BindException.class)
	public Result<?> handleBindException(BindException e) {
		return wrapErrors(e.getAllErrors());
	}

	@ExceptionHandler(value = MethodArgumentNotValidException.class)
	public Result<?> handleMethodArgumentNotValidException(MethodArgumentNotValidException e) {
		return wrapErrors(e.getBindingResult().getAllErrors());
	}

	@ExceptionHandler(value = ConstraintViolationException.class)
	public Result<?> handleConstraintViolationException(ConstraintViolationException e) {
		return wrapErrors(e.getMessage());
	}

	/**
	 * 错误信息，多个用；号分割
	 */
	private Result<?> wrapErrors(List<ObjectError> errors) {
		if (CollectionUtils.isEmpty(errors)) {
			return new Result<>(CodeMessageEnum.VALIDATE_ERROR.getCode(), "请求参数错误");
		}

		// A null or empty list falls back to a generic text. Field errors are prefixed with the
		// field name and other errors with the object name, with no separator: a field "age" with
		// message "不能为空" gives "age不能为空".
		List<String> tipList = new ArrayList<>(errors.size());
		errors.forEach(error -> {
			if (error instanceof FieldError) {
				FieldError fieldError = (FieldError) error;
				tipList.add(fieldError.getField() + error.getDefaultMessage());
			} else {
				tipList.add(error.getObjectName() + error.getDefaultMessage());
			}
		});

		String message = tipList.stream().collect(Collectors.joining("；"));
		return new Result<>(CodeMessageEnum.VALIDATE_ERROR.getCode(), message);
	}

	/**
	 * Expects the form "method.param: text, method.param: text". Without both a dot and a colon,
	 * the generic text is returned.
	 */
	private Result<?> wrapErrors(String message) {
		if (message == null || "".equals(message)) {
			return new Result<>(CodeMessageEnum.VALIDATE_ERROR.getCode(), "请求参数错误");
		}
		if (message.indexOf(".") == -1 || message.indexOf(":") == -1) {
			return new Result<>(CodeMessageEnum.VALIDATE_ERROR.getCode(), "请求参数错误");
		}
		// The part before the first dot is taken as the method name, and every "name." occurrence
		// is removed. For example, "save.age: 不能为空, save.name: 过长" becomes "age: 不能为空, name: 过长",
		// and then "age不能为空,name过长".
		String prefix = message.split("\\.")[0];
		message = message.replace(prefix + ".", "");
		List<String> tipList = new ArrayList<>();
		if (message.indexOf(",") == -1) {
			String msgChildArr[] = message.split(":");
			tipList.add(msgChildArr[0].trim() + msgChildArr[1].trim());
		} else {
			String msgArr[] = message.split(",");
			for (String msg : msgArr) {
				String msgChildArr[] = msg.split(":");
				// 提示文字自身带逗号时，逗号后的部分没有冒号，原样保留
				tipList.add(msgChildArr[0].trim() + (msgChildArr.length > 1 ? msgChildArr[1].trim() : ""));
			}
		}
		String tip = tipList.stream().collect(Collectors.joining(","));
		return new Result<>(CodeMessageEnum.VALIDATE_ERROR.getCode(), tip);
	}

	@ExceptionHandler(NoHandlerFoundException.class)
	@ResponseStatus(HttpStatus.NOT_FOUND)
	public Result notFountHandler(NoHandlerFoundException e) {
		Result result = new Result<>(CodeMessageEnum.NOT_EXISTS.getCode(), "请求地址不存在");
		return result;
	}
}
